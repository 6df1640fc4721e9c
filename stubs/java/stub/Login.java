// Part of the stub web service replacement: login.
package stub;

import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class Login {
    public static JSONObject ValidateLogin(Stub s, Map<String, String> p) {
        JSONArray r = s.rows("SELECT EmpCode, FullName, SiteCode FROM Employee WHERE SiteCode = ? AND EmpCode = ?"
                + " AND Password = ?", p.get("pStrSiteCode"), p.get("pStrEmpCode"), p.get("pStrPassword"));
        return r.length() > 0 ? Stub.ok(r, "Login Successful") : Stub.fail("Invalid Site, Employee Code or Password");
    }
}
