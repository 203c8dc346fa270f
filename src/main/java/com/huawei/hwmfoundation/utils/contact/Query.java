/*
 * Filters the device's contacts in memory: find loads every row of the contacts data table, groups
 * rows into Contact objects, then keeps those passing the phone-number filter and matches. matches
 * requires every whereContains condition to hold as a case-insensitive substring of some value of
 * its field and, if subqueries were set through or, at least one of them to match. Builder methods
 * change and return this Query, so calls chain before find.
 */
package com.huawei.hwmfoundation.utils.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 通讯录查询：whereContains的条件同时满足，or的子查询满足其一
 */
public class Query {
    private final Context context;
    private final Set<Contact.Field> include = new LinkedHashSet<>();
    /**
     * One condition per field; a second whereContains on the same field replaces the first.
     */
    private final Map<Contact.Field, String> containsConditions = new LinkedHashMap<>();
    /**
     * or replaces the list rather than appending to it, so only the last call counts.
     */
    private List<Query> orQueries = new ArrayList<>();
    private boolean hasPhoneNumber;

    Query(Context context) {
        this.context = context;
    }

    public Query hasPhoneNumber() {
        hasPhoneNumber = true;
        return this;
    }

    public Query include(Contact.Field... fields) {
        include.addAll(Arrays.asList(fields));
        return this;
    }

    public Set<Contact.Field> getInclude() {
        return include;
    }

    public Query whereContains(Contact.Field field, Object value) {
        containsConditions.put(field, String.valueOf(value));
        return this;
    }

    public Query or(List<Query> queries) {
        orQueries = queries;
        return this;
    }

    public List<Contact> find() {
        List<Contact> result = new ArrayList<>();
        for (Contact contact : loadContacts()) {
            if ((!hasPhoneNumber || !contact.phoneNumbers.isEmpty()) && matches(contact)) {
                result.add(contact);
            }
        }
        return result;
    }

    private boolean matches(Contact contact) {
        for (Map.Entry<Contact.Field, String> condition : containsConditions.entrySet()) {
            if (!contains(contact.getValues(condition.getKey()), condition.getValue())) {
                return false;
            }
        }
        if (orQueries.isEmpty()) {
            return true;
        }
        for (Query query : orQueries) {
            // Subqueries are checked through matches alone, so hasPhoneNumber set on a subquery
            // has no effect.
            if (query.matches(contact)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(List<String> values, String keyword) {
        // Example: keyword "AN" matches "Dana" because both sides are lower-cased with
        // Locale.ROOT; an empty keyword matches any non-null value.
        String lowerKeyword = keyword.toLowerCase(Locale.ROOT);
        for (String value : values) {
            // Null values, such as a missing given name, never match.
            if (value != null && value.toLowerCase(Locale.ROOT).contains(lowerKeyword)) {
                return true;
            }
        }
        return false;
    }

    private List<Contact> loadContacts() {
        // Keyed by contact id so rows of the same contact merge; LinkedHashMap keeps the order in
        // which ids first appear.
        Map<Long, Contact> contacts = new LinkedHashMap<>();
        String[] projection = {ContactsContract.Data.CONTACT_ID, ContactsContract.Data.MIMETYPE,
            ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.DATA1, ContactsContract.Data.DATA2,
            ContactsContract.Data.DATA3, ContactsContract.Data.DATA4};
        // The column indices used below follow this projection: 0 id, 1 MIME type, 2 display name,
        // 3 to 6 DATA1 to DATA4.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection,
                null, null, null)) {
            // A null cursor leaves the map empty, and try-with-resources does not close a null
            // resource.
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                Contact contact = contacts.get(id);
                if (contact == null) {
                    contact = new Contact(id);
                    contacts.put(id, contact);
                }
                // Every row of a contact carries the same display name, so the value kept from the
                // last row is that name.
                contact.displayName = cursor.getString(2);
                String mimeType = cursor.getString(1);
                if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    // For phone rows DATA1 is the number as stored and DATA4 its normalized form.
                    contact.phoneNumbers.add(new PhoneNumber(cursor.getString(3), cursor.getString(6)));
                } else if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    contact.emails.add(new Email(cursor.getString(3)));
                } else if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    // For structured-name rows DATA2 is the given name and DATA3 the family name.
                    contact.givenName = cursor.getString(4);
                    contact.familyName = cursor.getString(5);
                }
            }
        }
        return new ArrayList<>(contacts.values());
    }
}
