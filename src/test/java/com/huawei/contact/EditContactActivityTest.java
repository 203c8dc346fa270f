/*
 * Fills the external-contact form, presses OK and waits for the activity to finish, then queries
 * the meeting service directly to see that the contact was stored. The two tests differ only in
 * whether the intent carries an empty ContactDetailModel. In both, the stored phone comes back
 * with +86 in front of the eleven digits that were typed.
 */
package com.huawei.contact;

import static com.huawei.hwmdemo.MeetingTestEnv.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.huawei.contact.model.ContactDetailModel;
import com.huawei.hwmbiz.contact.api.impl.ExternalContactInfoImpl;
import com.huawei.hwmbiz.contact.cache.model.ExternalContactInfoModel;
import com.huawei.hwmclink.R;
import com.huawei.hwmdemo.MeetingTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Adding an external contact in its form (as the contact pages open it) stores it with the meeting
 * service, where a search finds it again.
 */
@RunWith(RobolectricTestRunner.class)
public class EditContactActivityTest {
    @Test
    public void addedExternalContactIsFoundAgain() throws Exception {
        MeetingTestEnv.initAndLogin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditContactActivity.class)
                .putExtra("contactDetail", new ContactDetailModel()).putExtra("isEditContact", false);
        EditContactActivity edit = Robolectric.buildActivity(EditContactActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.edit_contact_name)).setText("孙七");
        ((EditText) edit.findViewById(R.id.edit_contact_phone)).setText("13800000000");
        ((EditText) edit.findViewById(R.id.edit_contact_company)).setText("星光公司");
        edit.findViewById(R.id.edit_contact_ok).performClick();
        // Finishing is taken as the end of the save round trip; searching earlier could miss the
        // new contact.
        waitFor(edit::isFinishing);

        List<ExternalContactInfoModel> found = search("孙七");
        assertEquals(1, found.size());
        // The number typed without a country code is returned with +86 in front of it.
        assertEquals("+8613800000000", found.get(0).getPhone());
    }

    @Test
    public void contactAddedWithoutADetailIsFoundAgain() throws Exception {
        MeetingTestEnv.initAndLogin();
        // The form opened to add a contact, with no contact detail to start from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditContactActivity.class)
                .putExtra("isEditContact", false);
        EditContactActivity edit = Robolectric.buildActivity(EditContactActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.edit_contact_name)).setText("周八");
        ((EditText) edit.findViewById(R.id.edit_contact_phone)).setText("13900000000");
        edit.findViewById(R.id.edit_contact_ok).performClick();
        // Same wait as in the first test: the search below must not run before the save has
        // finished.
        waitFor(edit::isFinishing);

        List<ExternalContactInfoModel> found = search("周八");
        assertEquals(1, found.size());
        assertEquals("+8613900000000", found.get(0).getPhone());
    }

    /** The external contacts that a search for the name finds. */
    private static List<ExternalContactInfoModel> search(String name) throws Exception {
        // A one-element array lets the lambda store the result. The error callback is empty, so a
        // failed query leaves found[0] null and the outcome rests on waitFor.
        List<ExternalContactInfoModel>[] found = new List[1];
        ExternalContactInfoImpl.getInstance(RuntimeEnvironment.getApplication()).queryExternalContact(name)
                .subscribe(result -> found[0] = result, error -> { });
        waitFor(() -> found[0] != null);
        return found[0];
    }
}
