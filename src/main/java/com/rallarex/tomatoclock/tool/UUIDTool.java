/*
 * Returns a new random version-4 UUID as its 36-character hyphenated text.
 */
package com.rallarex.tomatoclock.tool;

import java.util.UUID;

public class UUIDTool {
    /**
     * 创建uuid
     */
    public static String createUUID(){
        String uuid=UUID.randomUUID()+"";
        return uuid;
    }
}
