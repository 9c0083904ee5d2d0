#!/usr/bin/env bash
# Build step (process-sources): compiles the Kotlin sources with Kotlin 1.7.22 and its Android
# Extensions plugin (kotlinx.android.synthetic), reading the Java sources, into target/classes;
# javac runs after it. Usage: kotlin.sh <build dir> [check]: "check" compiles every file, ignoring the
# exclusion list in pom.xml, and doesn't fail the build.
set -uo pipefail
out=$1 check=${2:-false}
base=$(cd "$(dirname "$0")/.." && pwd)
cd "$base"
excludes=$(sed -n '/BEGIN EXCLUDES/,/END EXCLUDES/p' pom.xml | grep -o '<exclude>[^<]*' | sed 's/<exclude>//' || true)
[ "$check" = true ] && excludes=""
files=$(find src/main/java stubs/libs -name '*.kt' 2>/dev/null | sort | while read -r f; do
  rel=${f#src/main/java/}; rel=${rel#stubs/libs/}
  grep -qxF "$rel" <<< "$excludes" || echo "$f"; done)
[ -z "$files" ] && exit 0
# Nothing changed since the last compile: reuse its classes.
stamp=$out/kotlin.stamp
if [ -f "$stamp" ] && [ "$check" != true ] && [ -z "$(find src/main stubs/libs pom.xml -newer "$stamp" -print -quit)" ]; then
  cp -r "$out/kotlin-classes/." "$out/classes/"; exit 0
fi
rm -rf "$out/kotlin-classes" "$stamp"
java -Xmx2g -cp "$out/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -d "$out/kotlin-classes" -classpath "$(cat "$out/classpath.txt"):$out/classes" \
  -no-stdlib -no-reflect -jvm-target 17 -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:ignore -nowarn \
  -Xjava-source-roots="src/main/java,stubs/libs,$out/generated-sources/r" \
  -Xplugin="$(ls "$out"/kotlinc/kotlin-android-extensions-*.jar)" \
  -P plugin:org.jetbrains.kotlin.android:package=com.rallarex.tomatoclock \
  -P "plugin:org.jetbrains.kotlin.android:variant=main;$base/src/main/res" \
  $files
status=$?
[ $status = 0 ] && touch "$stamp"
[ -d "$out/kotlin-classes" ] && cp -r "$out/kotlin-classes/." "$out/classes/"
[ "$check" = true ] && exit 0
exit $status
