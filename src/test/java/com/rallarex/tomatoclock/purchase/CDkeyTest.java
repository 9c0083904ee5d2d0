/*
 * Seeds a fresh user with three CD keys through Purchases.testOnlyGiveKey: two unused keys of one
 * type and one used key. The test then walks from the Mine tab through the redeem screen, the
 * per-type counts, the list of unused codes with copying, and the list of used codes. Sign-in and
 * screen changes use MembershipTest's minePage and follow. Each shows a screen only from the
 * intent the previous one started.
 */
package com.rallarex.tomatoclock.purchase;

import static com.rallarex.tomatoclock.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.setting.CDkeyActivity;
import com.rallarex.tomatoclock.ui.setting.CDkeyListActivity;
import com.rallarex.tomatoclock.ui.setting.MyCDkeyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Purchases;

/** CD keys: redeeming is refused by the key server; held keys are counted, listed and copied. */
@RunWith(RobolectricTestRunner.class)
public class CDkeyTest {
    /**
     * Incremented before each sign-in. With prefix "137071", n = 1 becomes "13707100001", so each
     * run signs in a user with no keys from an earlier run.
     */
    private static int phone;

    /**
     * Idles first so the RecyclerView lays out its rows. findViewHolderForAdapterPosition returns
     * null for a row that is not laid out, which would throw here.
     */
    private static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void aKeyIsRefusedWithTheServersMessageAndHeldKeysAreCountedListedAndCopied() {
        MainActivity main = MembershipTest.minePage("137071", ++phone);
        String mobile = MkvTool.getUserMobile();
        Purchases.testOnlyGiveKey(mobile, 4, "Y-1111", false);
        Purchases.testOnlyGiveKey(mobile, 4, "Y-2222", false);
        // The last argument marks the key as used: M-3333 appears only in the used list below,
        // without a copy button.
        Purchases.testOnlyGiveKey(mobile, 1, "M-3333", true);

        main.findViewById(R.id.minef_txt_cdkey_title).performClick();
        CDkeyActivity redeem = MembershipTest.follow(main, CDkeyActivity.class);
        Button ok = redeem.findViewById(R.id.cdkey_btn_cdkey);
        // The redeem button stays disabled until the code field has text.
        assertFalse(ok.isEnabled());
        ((EditText) redeem.findViewById(R.id.cdkey_edt_cdkeycontent)).setText("Y-1111");
        assertTrue(ok.isEnabled());
        ok.performClick();
        // Even a code this user holds is refused; the test waits for the refusal toast.
        idleUntil(() -> "兑换码无效或已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code is left in the field rather than cleared.
        assertEquals("Y-1111", ((EditText) redeem.findViewById(R.id.cdkey_edt_cdkeycontent)).getText().toString());

        redeem.findViewById(R.id.cdkey_txt_mycdkey).performClick();
        MyCDkeyActivity mine = MembershipTest.follow(redeem, MyCDkeyActivity.class);
        RecyclerView counts = mine.findViewById(R.id.mycdkey_recycler);
        idleUntil(() -> counts.findViewById(R.id.item_mycdkey_txt_num) != null);
        View year = row(counts, 0);
        assertEquals("年度会员", text(year, R.id.item_mycdkey_txt_cdkeytype));
        // The count is "2" because only the two unused Y- keys of that type are counted in this
        // row.
        assertEquals("2", text(year, R.id.item_mycdkey_txt_num));

        year.performClick();
        CDkeyListActivity unused = MembershipTest.follow(mine, CDkeyListActivity.class);
        RecyclerView codes = unused.findViewById(R.id.mycdkey_recycler);
        // Waits for both the adapter's count and the laid-out children, since row() below needs
        // position 1 on screen.
        idleUntil(() -> codes.getAdapter().getItemCount() == 2 && codes.getChildCount() == 2);
        View second = row(codes, 1);
        assertEquals("Y-2222", text(second, R.id.item_mycdkey_txt_cdkeycode));
        second.findViewById(R.id.item_mycdkey_txt_copycode).performClick();
        ClipboardManager clip = (ClipboardManager) unused.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the row's code on the clipboard as the first item of the primary clip.
        assertEquals("Y-2222", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());

        mine.findViewById(R.id.mycdkey_txt_cdkeyed).performClick();
        CDkeyListActivity used = MembershipTest.follow(mine, CDkeyListActivity.class);
        RecyclerView usedCodes = used.findViewById(R.id.mycdkey_recycler);
        idleUntil(() -> usedCodes.findViewById(R.id.item_mycdkey_txt_cdkeycode) != null);
        View month = row(usedCodes, 0);
        assertEquals("M-3333", text(month, R.id.item_mycdkey_txt_cdkeycode));
        // A used key's row hides the copy control and shows its copied-time field instead.
        assertEquals(View.GONE, month.findViewById(R.id.item_mycdkey_txt_copycode).getVisibility());
        assertEquals(View.VISIBLE, month.findViewById(R.id.item_mycdkey_txt_copyed_time).getVisibility());
    }
}
