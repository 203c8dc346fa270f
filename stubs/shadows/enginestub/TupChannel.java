// Stand-in for the engine's JSON command channel (SDK.sendMsg / IJsonCallback): in-memory key-value tables, key store and AES encryption.
package enginestub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okio.ByteString;

/**
 * Answers the commands of the JSON channel. A command is {"cmd","sno","description","param"}; the
 * answer {"rsp":cmd,"sno","result":0,"param"} goes back as {"cmd":module,"msg":answer}. The
 * "tup_sqlite_*" commands work on in-memory tables (add, delete, query by _matchinfo); the key
 * store hands out opaque handles for what it is given (Base64, as TupKmc sends it) and returns the
 * plain text for the handle; crypt encrypt/decrypt is AES-CBC with the hex Key (the derived key)
 * and the hex IV (the real random), the cipher text in hex.
 */
final class TupChannel {
    static final Map<String, Map<String, JSONObject>> TABLES = new LinkedHashMap<>();

    private static final Map<String, String> SEALED = new LinkedHashMap<>();

    /** The id the tables gave their last added row. */
    private static int lastId;

    private static final String[] ROW_KEYS = {"strkey", "account", "uuid", "groupId", "id"};

    private TupChannel() {
    }

    static int send(int module, String message) {
        try {
            JSONObject request = new JSONObject(message);
            String description = request.optString("description");
            JSONObject param = request.optJSONObject("param");
            JSONObject answer = Engine.obj("rsp", request.optInt("cmd"), "sno", request.optInt("sno"),
                    "result", 0, "description", description,
                    "param", handle(description, param == null ? new JSONObject() : param));
            Engine.answer("json", "notifyMsgFunPtr", Engine.obj("cmd", module, "msg", answer.toString()));
            if ("tup_login_get_upload_info".equals(description) && param != null) {
                uploadInfo(module, param.optJSONObject("req_info"));
            }
        } catch (JSONException e) {
            return 1;
        }
        return 0;
    }

    /**
     * Where a log file goes: the server the request names, under the key-log path, signed with
     * our login token. The answer comes as the upload-info notification (0x5802B).
     */
    private static void uploadInfo(int module, JSONObject request) {
        String url = "https://" + request.optString("server_addr") + ":" + request.optInt("server_port")
                + "/v1/ops/das/keylogs/" + request.optString("file_name") + "?token=" + Engine.token;
        JSONObject notify = Engine.obj("notify", 0x5802B, "result", 0, "description", "tup_login_get_upload_info",
                "param", Engine.obj("result", 0, "upload_info_result",
                        Engine.obj("upload_server_url", url, "content_type", "application/zip")));
        Engine.answer("json", "notifyMsgFunPtr", Engine.obj("cmd", module, "msg", notify.toString()));
    }

    private static JSONObject handle(String description, JSONObject param) throws JSONException {
        if (description.startsWith("tup_sqlite_")) {
            return table(description.substring("tup_sqlite_".length()), param);
        }
        switch (description) {
            case "tup_commonlib_crypt_realrandom":
                return Engine.obj("realrandom", Engine.digits(Math.max(param.optInt("RandLen", 16), 1) * 2));
            case "tup_kmc_encrypt":
                return Engine.obj("CiperText", seal(new String(Base64.getMimeDecoder().decode(param.optString("PlainText")),
                        StandardCharsets.UTF_8)));
            case "tup_kmc_decrypt":
            case "TUP_KMC_DECRYPT": // as TupKmc.decryptKMC names it
                return Engine.obj("PlainText", unseal(param.optString("CiperText")));
            case "tup_commonlib_crypt_encrypt": {
                byte[] cipher = aes(Cipher.ENCRYPT_MODE, param, param.optString("PlainText"));
                String hex = cipher == null ? null : ByteString.of(cipher).hex();
                return hex == null ? new JSONObject() : Engine.obj("CipherText", hex, "tupResult", hex);
            }
            case "tup_commonlib_crypt_decrypt": {
                byte[] plain = aes(Cipher.DECRYPT_MODE, param, param.optString("cipher"));
                return plain == null ? new JSONObject() : Engine.obj("PlainText", new String(plain, StandardCharsets.UTF_8));
            }
            case "tup_commonlib_crypt_pkcs5_derive_key":
            case "tup_commonlib_crypt_pkcs5_derive_key_ex":
                return Engine.obj("derivedkey", digest(param.optString("salt") + param.optString("iv")));
            default:
                return new JSONObject();
        }
    }

    private static String seal(String plain) {
        String handle = "sealed-" + (SEALED.size() + 1);
        SEALED.put(handle, plain);
        return handle;
    }

    private static String unseal(String handle) {
        String plain = SEALED.get(handle);
        return plain == null ? "" : plain;
    }

    /**
     * AES-CBC with the param's hex Key and IV on plain text (encrypt) or hex cipher text (decrypt);
     * null when they do not fit or the text does not decrypt.
     */
    private static byte[] aes(int mode, JSONObject param, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(ByteString.decodeHex(param.optString("Key")).toByteArray(), "AES"),
                    new IvParameterSpec(ByteString.decodeHex(param.optString("IV")).toByteArray()));
            return cipher.doFinal(mode == Cipher.ENCRYPT_MODE ? text.getBytes(StandardCharsets.UTF_8)
                    : ByteString.decodeHex(text).toByteArray());
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static String digest(String text) {
        try {
            return ByteString.of(MessageDigest.getInstance("SHA-256").digest(text.getBytes())).hex();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** op_table: add, del/delete, query, set/get on one table. */
    private static JSONObject table(String command, JSONObject param) throws JSONException {
        int split = command.indexOf('_');
        String op = split < 0 ? command : command.substring(0, split);
        String name = split < 0 ? "" : command.substring(split + 1);
        if (name.endsWith("list")) {
            name = name.substring(0, name.length() - 4);
        }
        if ("group".equals(name)) {
            name = "groupinfo";
        }
        Map<String, JSONObject> rows = TABLES.get(name);
        if (rows == null) {
            rows = new LinkedHashMap<>();
            TABLES.put(name, rows);
        }
        switch (op) {
            case "set":
                rows.clear();
                // fall through: set replaces the table's one row
            case "add":
                for (JSONObject row : rowsOf(param)) {
                    // as a database does, the table gives an added row its id
                    rows.put(keyOf(row), row.has("id") ? row : row.put("id", ++lastId));
                }
                return new JSONObject();
            case "del":
            case "delete":
                for (JSONObject row : match(rows, param)) {
                    rows.remove(keyOf(row));
                }
                return new JSONObject();
            case "query":
            case "get": {
                List<JSONObject> found = match(rows, param);
                if ("get".equals(op)) {
                    return found.isEmpty() ? new JSONObject() : found.get(0);
                }
                String listName = "contact".equals(name) ? "_contactinfolist"
                        : "groupmember".equals(name) ? "_memberinfolist" : "_" + name + "list";
                return Engine.obj("_retlen", found.size(), listName, new JSONArray(found));
            }
            default:
                return new JSONObject();
        }
    }

    private static List<JSONObject> rowsOf(JSONObject param) {
        List<JSONObject> rows = new ArrayList<>();
        Iterator<String> keys = param.keys();
        while (keys.hasNext()) {
            Object value = param.opt(keys.next());
            if (value instanceof JSONObject) {
                rows.add((JSONObject) value);
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    if (array.optJSONObject(i) != null) {
                        rows.add(array.optJSONObject(i));
                    }
                }
            }
        }
        if (rows.isEmpty() && param.length() > 0) {
            rows.add(param);
        }
        return rows;
    }

    private static String keyOf(JSONObject row) {
        for (String key : ROW_KEYS) {
            if (row.has(key) && !"id".equals(key)) {
                return key + ":" + row.optString(key);
            }
        }
        return row.toString();
    }

    /** Rows of the table that _matchinfo picks: keytype 3 or an empty value means all. */
    private static List<JSONObject> match(Map<String, JSONObject> rows, JSONObject param) {
        JSONObject matchInfo = param.optJSONObject("_matchinfo");
        String value = matchInfo == null ? "" : matchInfo.optString("match_value");
        boolean all = matchInfo == null || matchInfo.optInt("keytype") == 3 || value.isEmpty();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : rows.values()) {
            if (all || contains(row, value)) {
                found.add(row);
            }
        }
        return found;
    }

    private static boolean contains(JSONObject row, String value) {
        Iterator<String> keys = row.keys();
        while (keys.hasNext()) {
            if (value.equals(row.optString(keys.next()))) {
                return true;
            }
        }
        return false;
    }
}
