/*
 * Serves the app's sign-in, sign-up, profile-merge and password-reset endpoints from in-memory
 * state: a list of accounts plus maps of sent codes, resend counts, verified sign-up codes and
 * password-reset keys, all keyed by the trimmed, lower-cased email or mobile (reset keys by member
 * id). Each app path is registered plain and with a leading extra slash, and runs under the lock
 * on LoginRoutes. The portal paths run under the lock on TpaRoutes and change TpaRoutes members
 * and HomeRoutes enrollments. A code must first be stored by sendOtp, and takeOtp accepts it only
 * once, clearing its resend count. A verified sign-up code or a reset key is held until the
 * registration or password-change call that requires it removes it. Sessions are issued, looked up
 * and ended through Sessions.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part login: the app's own sign-in. The server keeps the accounts (email, mobile, member id,
 * password, profile), the one-time codes it issued (by the email or mobile they went to), the
 * identifiers whose code was verified for a sign-up, and the one-time keys that let a forgotten
 * password be replaced. Every answer is built from that state or from what the app sent. The
 * insurer's portal logins that the login screens fetch and change are part tpa's members (TpaRoutes).
 *
 * Test paths (/__test/login/...): create an account as an earlier visit would have, read an
 * account, read the code last sent to an email or mobile.
 */
public final class LoginRoutes implements Routes {

    static final int MAX_RESENDS = 3;

    static final class User {
        final String id;
        String email, mobile, username, password, fullName = "", gender = "", dob = "";
        boolean mustChangePassword;
        final String policyGroup;

        User(String id, String email, String mobile, String password) {
            this.id = id;
            this.email = email;
            this.mobile = mobile;
            this.password = password;
            this.username = "VH" + id.substring(2);
            this.policyGroup = "PG" + id.substring(2);
        }
    }

    static final List<User> users = new ArrayList<>();
    /** The code last sent to an email or mobile. */
    static final Map<String, String> otpByTarget = new HashMap<>();
    static final Map<String, Integer> resendsByTarget = new HashMap<>();
    /** Sign-up identifiers whose code was verified, with that code. */
    static final Map<String, String> verifiedSignUps = new HashMap<>();
    /** One-time keys handed out after a forgot-password code was verified, by member id. */
    static final Map<String, String> resetKeyByUser = new HashMap<>();
    static final SecureRandom random = new SecureRandom();
    static int nextId = 1001;

    @Override
    public void register(Router r) {
        post(r, "/api/hospital-app/new_login_check/", this::loginCheck);
        post(r, "/api/hospital-app/new_login_username_password/", this::passwordLogin);
        post(r, "/api/hospital-app/new_flow_login/", this::otpLogin);
        post(r, "/api/hospital-app/otp_verification/v4/", this::otpVerification);
        post(r, "/api/hospital-app/regenerate_otp/", this::regenerateOtp);
        post(r, "/api/hospital-app/new_flow_register/", this::register);
        post(r, "/api/hospital-app/update_user_basic_info/", this::updateBasicInfo);
        post(r, "/api/hospital-app/merging_accounts_otp/", this::mergeOtp);
        post(r, "/api/hospital-app/merging_accounts/", this::merge);
        post(r, "/api/hospital-app/claims/reset_password_tpa/", this::forgotPassword);
        post(r, "/api/hospital-app/first_time_change_password_tpa/", this::firstTimeChangePassword);
        post(r, "/api/hospital-app/change_password/v4/", this::changePassword);
        post(r, "/api/hospital-app/new_flow_trouble_login/", this::troubleLogin);
        post(r, "/api/hospital-app/trouble_login/", this::troubleLogin);
        post(r, "/api/hospital-app/logout/v4/", this::logout);
        post(r, "/api/hospital-app/login/user_exists/v1/", this::userExists);
        post(r, "/api/common/login/v2/", this::cookieLogin);
        post(r, "/api/hospital-app/forgot_password/v4/", this::forgotPasswordCode);
        post(r, "/api/hospital-app/reset_password_code_check/v4/{otp}/", this::resetCodeCheck);
        post(r, "/api/hospital-app/reset_password/v4/", this::resetPassword);
        post(r, "/api/hospital-app/register/user_exists/v1/", this::signUpCheck);
        Router.Handler resendToMobile = call -> call.has("mobile") ? resend(call.param("mobile").trim())
                : refuse(400, "mobile is required");
        post(r, "/api/hospital-app/resend_mobile_otp/v5/", resendToMobile);
        post(r, "/api/hospital-app/resend_otp/mobile/email/v1/", resendToMobile);
        post(r, "/api/hospital-app/register_login/", this::registerLogin);
        post(r, "/api/hospital-app/api-token-auth/", this::tokenAuth);
        post(r, "/api/hospital-app/register/v1/", this::registerAccount);
        portal(r, "/mobilerest/PortalServices/empUserDetails/", this::portalLogin);
        portal(r, "/mobilerest/mobileapp/changePwdLoginService/", this::portalChangePassword);
        portal(r, "/api/hospital-app/update_new_password_tpa/", this::portalPasswordCopy);

        r.post("/__test/login/users", call -> {
            synchronized (LoginRoutes.class) {
                JsonObject b = call.jsonObject();
                if (!call.has("email") && !call.has("mobile")) {
                    return Reply.status(400, "{\"message\":\"email or mobile needed\"}");
                }
                // without a password: as a sign-up by code leaves the account
                User u = newUser(call.param("email"), call.param("mobile"), call.has("password") ? call.param("password") : "");
                u.fullName = str(b, "full_name");
                u.gender = str(b, "gender");
                u.dob = str(b, "dob");
                u.mustChangePassword = b.has("must_change_password") && b.get("must_change_password").getAsBoolean();
                return Reply.json(account(u));
            }
        });
        r.get("/__test/login/users/{key}", call -> {
            synchronized (LoginRoutes.class) {
                User u = find(call.pathParam("key"));
                return u == null ? Reply.status(404, "{\"message\":\"no such account\"}") : Reply.json(account(u));
            }
        });
        r.get("/__test/login/otp/{target}", call -> {
            synchronized (LoginRoutes.class) {
                String otp = otpByTarget.get(key(call.pathParam("target")));
                return otp == null ? Reply.status(404, "{\"message\":\"no code sent\"}") : Reply.text(otp);
            }
        });
    }

    // ---------------------------------------------------------------- sign-in

    /** Which way the code goes; a new identifier starts a sign-up. */
    Reply loginCheck(Call call) {
        if (!call.has("email_or_mobile")) {
            return refuse(400, "Please enter your email or mobile number");
        }
        String id = call.param("email_or_mobile").trim();
        boolean isEmail = id.contains("@");
        User u = find(id);
        sendOtp(id);
        JsonObject o = ok("A verification code has been sent to " + id);
        o.addProperty("user_exists", u != null);
        o.addProperty("otp_to_email", isEmail);
        o.addProperty("otp_to_mobile", !isEmail);
        o.addProperty("email", isEmail ? id : u != null ? u.email : "");
        o.addProperty("mobile", isEmail ? (u != null ? u.mobile : "") : id);
        o.addProperty("required_t_c", u == null);
        return Reply.json(o);
    }

    Reply passwordLogin(Call call) {
        if (!call.has("username") || !call.has("password")) {
            return refuse(400, "Please enter Member ID and Password");
        }
        User u = find(call.param("username"));
        if (u == null) {
            return Reply.json(fail("No account found for " + call.param("username")));
        }
        if (!u.password.equals(call.param("password"))) {
            return Reply.json(fail("The password is incorrect"));
        }
        if (u.mustChangePassword) {
            JsonObject o = fail("Please set a new password before you go on");
            o.addProperty("first_time_change_password", true);
            o.addProperty("policy_group_seq_id", u.policyGroup);
            o.addProperty("server_type", "TPA");
            o.addProperty("username", u.username);
            o.addProperty("current_password", call.param("password"));
            return Reply.json(o);
        }
        return Reply.json(session(u, "Welcome back"));
    }

    Reply otpLogin(Call call) {
        String target = target(call);
        if (target == null || !call.has("otp")) {
            return refuse(400, "otp and email or mobile are required");
        }
        if (!takeOtp(target, call.param("otp"))) {
            return Reply.json(fail("The code is not valid. Please try again."));
        }
        User u = find(target);
        return Reply.json(u == null ? fail("No account found for " + target) : session(u, "Welcome back"));
    }

    /** The older login options screen: a code to the mobile, and whether it is an account's. */
    Reply registerLogin(Call call) {
        if (!call.has("mobile")) {
            return refuse(400, "mobile is required");
        }
        String mobile = call.param("mobile").trim();
        User u = find(mobile);
        sendOtp(mobile);
        JsonObject o = ok("A verification code has been sent to " + mobile);
        o.addProperty("user_exists", u != null ? 1 : 0);
        o.addProperty("corporate_emp", 0);
        o.addProperty("corporate_id", "");
        o.addProperty("required_t_c", u == null);
        o.addProperty("mobile", mobile);
        o.addProperty("email", call.has("email") ? call.param("email").trim() : "");
        return Reply.json(o);
    }

    /** The older code screen's sign-in of an account: as otpLogin, with the mobile enrolment flag it reads. */
    Reply tokenAuth(Call call) {
        if (!call.has("mobile") || !call.has("otp")) {
            return refuse(400, "otp and mobile are required");
        }
        String mobile = call.param("mobile").trim();
        if (!takeOtp(mobile, call.param("otp"))) {
            return Reply.json(fail("The code is not valid. Please try again."));
        }
        User u = find(mobile);
        if (u == null) {
            return Reply.json(fail("No account found for " + mobile));
        }
        JsonObject o = session(u, "Welcome back");
        o.addProperty("mobileenrollyn", "N");
        return Reply.json(o);
    }

    /** A sign-up's code: kept as verified until the registration uses it. */
    Reply otpVerification(Call call) {
        String target = target(call);
        if (target == null || !call.has("otp")) {
            return refuse(400, "otp and email or mobile are required");
        }
        String otp = call.param("otp");
        if (!takeOtp(target, otp)) {
            return Reply.json(fail("The code is not valid. Please try again."));
        }
        verifiedSignUps.put(key(target), otp);
        JsonObject o = ok("Your code is verified");
        o.addProperty("otp", otp);
        return Reply.json(o);
    }

    Reply regenerateOtp(Call call) {
        if (!call.has("email_or_mobile")) {
            return refuse(400, "email_or_mobile is required");
        }
        return resend(call.param("email_or_mobile").trim());
    }

    /** A new code in place of the one sent to the target, a few times at most. */
    Reply resend(String target) {
        if (!otpByTarget.containsKey(key(target))) {
            return Reply.json(fail("Please ask for a code first"));
        }
        int sent = resendsByTarget.getOrDefault(key(target), 0);
        JsonObject o;
        if (sent >= MAX_RESENDS) {
            o = fail("You have asked for a new code too many times. Please try again later.");
        } else {
            resendsByTarget.put(key(target), sent + 1);
            sendOtp(target);
            o = ok("OTP has been sent");
        }
        o.addProperty("resend_attempts", resendsByTarget.get(key(target)) + 1);
        return Reply.json(o);
    }

    Reply register(Call call) {
        String target = target(call);
        if (target == null || !call.has("otp")) {
            return refuse(400, "otp and email or mobile are required");
        }
        if (!"true".equalsIgnoreCase(call.param("terms_and_conditions"))) {
            return Reply.json(fail("Please accept the terms and conditions"));
        }
        String verified = verifiedSignUps.get(key(target));
        if (verified == null || !verified.equals(call.param("otp"))) {
            return Reply.json(fail("Please verify your email or mobile number first"));
        }
        if (find(target) != null) {
            return Reply.json(fail(target + " is already registered. Please log in."));
        }
        verifiedSignUps.remove(key(target));
        boolean isEmail = target.contains("@");
        User u = newUser(isEmail ? target : "", isEmail ? "" : target, "");
        JsonObject o = session(u, "Registration successful");
        o.addProperty("status_code", "1");
        return Reply.json(o);
    }

    // ---------------------------------------------------------------- profile and merge

    Reply updateBasicInfo(Call call) {
        User u = caller(call);
        if (u == null) {
            return refuse(401, "Please log in again");
        }
        for (String f : new String[]{"update_email", "update_full_name", "update_mobile", "update_gender", "update_dob"}) {
            if (!call.has(f)) {
                return Reply.json(fail("Please fill in every field"));
            }
        }
        String email = call.param("update_email").trim(), mobile = call.param("update_mobile").trim();
        User other = find(email);
        String loginType = "email", sendTo = email;
        if (other == null || other == u) {
            other = find(mobile);
            loginType = "mobile";
            sendTo = mobile;
        }
        if (other != null && other != u) {
            JsonObject o = fail(sendTo + " belongs to another account");
            o.addProperty("merge_account", true);
            o.addProperty("status_message", sendTo + " belongs to another account. Would you like to merge the two accounts?");
            o.addProperty("login_type", loginType);
            o.addProperty("send_otp", sendTo);
            return Reply.json(o);
        }
        u.email = email;
        u.mobile = mobile;
        profile(u, call);
        return Reply.json(withUser(ok("Your profile is updated"), u));
    }

    Reply mergeOtp(Call call) {
        User u = caller(call);
        if (u == null) {
            return refuse(401, "Please log in again");
        }
        User other = call.has("send_otp") ? find(call.param("send_otp")) : null;
        if (other == null || other == u) {
            return Reply.json(fail("There is no other account to merge"));
        }
        sendOtp(call.param("send_otp").trim());
        return Reply.json(ok("A verification code has been sent to " + call.param("send_otp").trim()));
    }

    /** The other account's owner proves it with the code; its email and mobile move to the caller. */
    Reply merge(Call call) {
        User u = caller(call);
        if (u == null) {
            return refuse(401, "Please log in again");
        }
        String sendTo = call.param("send_otp");
        User other = sendTo == null ? null : find(sendTo);
        if (other == null || other == u || !call.has("otp")) {
            return refuse(400, "There is no other account to merge");
        }
        if (!takeOtp(sendTo, call.param("otp"))) {
            return refuse(400, "The code is not valid. Please try again.");
        }
        users.remove(other);
        u.email = call.has("email") ? call.param("email").trim() : other.email;
        u.mobile = call.has("mobile") ? call.param("mobile").trim() : other.mobile;
        profile(u, call);
        return Reply.json(withUser(ok("Your accounts are merged. Please log in again."), u));
    }

    // ---------------------------------------------------------------- passwords

    /** Without a code: sends one. With a code: checks it and hands out a one-time key. */
    Reply forgotPassword(Call call) {
        String type = call.param("verification_type");
        String id = "email".equals(type) ? call.param("email") : "mobile".equals(type) ? call.param("mobile") : call.param("username");
        if (id == null || id.trim().isEmpty()) {
            return refuse(400, "Please enter your " + (type == null ? "email, mobile or user id" : type));
        }
        User u = find(id);
        if (u == null) {
            return Reply.json(fail("No account found for " + id.trim()));
        }
        String sendTo = "email".equals(type) ? u.email : u.mobile;
        JsonObject o;
        if (!call.has("otp")) {
            sendOtp(sendTo);
            o = ok("A verification code has been sent to " + sendTo);
            o.addProperty("current_password", "");
        } else {
            if (!takeOtp(sendTo, call.param("otp"))) {
                return Reply.json(fail("The code is not valid. Please try again."));
            }
            String k = token();
            resetKeyByUser.put(u.username, k);
            o = ok("Your code is verified. Please set a new password.");
            o.addProperty("current_password", k);
        }
        o.addProperty("policy_group_seq_id", u.policyGroup);
        o.addProperty("server_type", "TPA");
        o.addProperty("username", u.username);
        o.addProperty("email", u.email);
        o.addProperty("mobile", u.mobile);
        return Reply.json(o);
    }

    /** Old password: the account's own one or the key of a verified forgot-password code. */
    Reply firstTimeChangePassword(Call call) {
        if (!call.has("username") || !call.has("new_password")) {
            return refuse(400, "username and new_password are required");
        }
        User u = find(call.param("username"));
        if (u == null || !u.policyGroup.equals(call.param("policy_group_seq_id"))) {
            return Reply.json(fail("No account found for " + call.param("username")));
        }
        String old = call.param("old_password");
        boolean key = old != null && old.equals(resetKeyByUser.get(u.username));
        if (!key && (u.password.isEmpty() || !u.password.equals(old))) {
            return Reply.json(fail("The current password is incorrect"));
        }
        if (!key && u.password.equals(call.param("new_password"))) {
            return Reply.json(fail("The new password must differ from the current one"));
        }
        resetKeyByUser.remove(u.username);
        u.password = call.param("new_password");
        u.mustChangePassword = false;
        return Reply.json(ok("Your password is changed"));
    }

    Reply changePassword(Call call) {
        User u = caller(call);
        if (u == null) {
            return refuse(401, "Please log in again");
        }
        if (!call.has("old_password") || !call.has("new_password")) {
            return Reply.json(fail("Please enter the current and the new password"));
        }
        if (!u.password.equals(call.param("old_password"))) {
            return Reply.json(fail("Old password entered is incorrect."));
        }
        u.password = call.param("new_password");
        return Reply.json(ok("Password changed successfully."));
    }

    // ---------------------------------------------------------------- the step-by-step login and sign-up screens

    /** "2": the account has a password; "1": it has none yet, so a code goes to its mobile; "0": unknown. */
    Reply userExists(Call call) {
        User u = null;
        for (String f : new String[]{"mobile", "email", "mpi"}) {
            if (u == null && call.has(f)) {
                u = find(call.param(f));
            }
        }
        if (u == null) {
            JsonObject o = ok("Not registered");
            o.addProperty("status_code", "0");
            return Reply.json(o);
        }
        if (u.password.isEmpty()) {
            sendOtp(u.mobile.isEmpty() ? u.email : u.mobile);
        }
        JsonObject o = ok("Registered");
        o.addProperty("status_code", u.password.isEmpty() ? "1" : "2");
        JsonObject patient = new JsonObject();
        patient.addProperty("mobile", u.mobile);
        patient.addProperty("email", u.email);
        patient.addProperty("full_name", u.fullName);
        o.add("patient", patient);
        return Reply.json(o);
    }

    /** A patient's password login; the session also goes back as the sessionid cookie. */
    Reply cookieLogin(Call call) {
        if (!call.has("username") || !call.has("password")) {
            return refuse(400, "Please enter your user name and password");
        }
        User u = find(call.param("username"));
        if (u == null || u.password.isEmpty() || !u.password.equals(call.param("password"))
                || !"patient".equals(call.param("user_type"))) {
            return Reply.json(fail("Login Credentials provided are invalid"));
        }
        JsonObject o = session(u, "Welcome back");
        o.addProperty("user_first_name", u.fullName.split(" ")[0]);
        return Reply.json(o).header("Set-Cookie", "sessionid=" + o.get("token").getAsString() + "; Path=/");
    }

    /** Sends a code to the account's mobile; reset_password_code_check checks it. */
    Reply forgotPasswordCode(Call call) {
        if (!call.has("username")) {
            return refuse(400, "Please enter your mobile number");
        }
        User u = find(call.param("username"));
        if (u == null || u.mobile.isEmpty()) {
            return Reply.json(fail("No account found for " + call.param("username").trim()));
        }
        sendOtp(u.mobile);
        return Reply.json(ok("A verification code has been sent to your mobile number"));
    }

    /** The code (in the path and the body) becomes the one-time key that reset_password takes. */
    Reply resetCodeCheck(Call call) {
        User u = find(call.param("username"));
        String otp = call.pathParam("otp");
        if (u == null || !otp.equals(call.param("otp")) || !takeOtp(u.mobile, otp)) {
            return Reply.json(fail("The code is not valid. Please try again."));
        }
        resetKeyByUser.put(u.username, otp);
        return Reply.json(ok("Your code is verified. Please set a new password."));
    }

    Reply resetPassword(Call call) {
        User u = find(call.param("username"));
        String code = call.param("reset_code");
        if (u == null || code == null || !code.equals(resetKeyByUser.get(u.username))) {
            return Reply.json(fail("The code is not valid. Please try again."));
        }
        if (!call.has("password")) {
            return Reply.json(fail("Please enter a new password"));
        }
        resetKeyByUser.remove(u.username);
        u.password = call.param("password");
        return Reply.json(ok("Your password is changed. Please log in."));
    }

    /** "0": the mobile or email is taken; "1": both are free and a code goes to the mobile. */
    Reply signUpCheck(Call call) {
        if (!call.has("mobile") || !call.has("email")) {
            return refuse(400, "mobile and email are required");
        }
        String mobile = call.param("mobile").trim();
        boolean taken = find(mobile) != null || find(call.param("email")) != null;
        if (!taken) {
            sendOtp(mobile);
        }
        JsonObject o = ok(taken ? "Already registered" : "A verification code has been sent to " + mobile);
        o.addProperty("status_code", taken ? "0" : "1");
        return Reply.json(o);
    }

    /** An account for a mobile whose code was verified; status_code "0" tells the app it failed. */
    Reply registerAccount(Call call) {
        for (String f : new String[]{"full_name", "password", "mobile", "email", "otp"}) {
            if (!call.has(f)) {
                return refuse(400, "Please fill in every field");
            }
        }
        String mobile = call.param("mobile").trim(), email = call.param("email").trim();
        String refusal = !"true".equalsIgnoreCase(call.param("terms_and_conditions")) ? "Please accept the terms and conditions"
                : !call.param("otp").equals(verifiedSignUps.get(key(mobile))) ? "Please verify your mobile number first"
                : find(mobile) != null || find(email) != null ? "Mobile / Email already registered" : null;
        if (refusal != null) {
            JsonObject o = ok(refusal);
            o.addProperty("status_code", "0");
            return Reply.json(o);
        }
        verifiedSignUps.remove(key(mobile));
        User u = newUser(email, mobile, call.param("password"));
        u.fullName = call.param("full_name").trim();
        JsonObject o = withUser(ok("Registration successful"), u);
        o.addProperty("status_code", "1");
        return Reply.json(o);
    }

    // ---------------------------------------------------------------- the insurer's portal logins (part tpa's members)

    static TpaRoutes.Member portalMember(String id) {
        String k = id == null ? "" : id.trim();
        for (TpaRoutes.Member m : TpaRoutes.members) {
            if (!k.isEmpty() && (k.equalsIgnoreCase(m.user) || k.equalsIgnoreCase(m.email) || k.equals(m.mobile))) {
                return m;
            }
        }
        return null;
    }

    /** The portal login of the member with this email, mobile or user id. */
    Reply portalLogin(Call call) {
        TpaRoutes.Member m = portalMember(call.param("userId"));
        if (m == null) {
            return TpaRoutes.failure("No member found for " + call.param("userId"));
        }
        JsonObject row = new JsonObject();
        row.addProperty("userID", m.user);
        row.addProperty("password", m.password);
        JsonArray result = new JsonArray();
        result.add(row);
        JsonObject o = TpaRoutes.success();
        o.add("result", result);
        return Reply.json(o);
    }

    Reply portalChangePassword(Call call) {
        TpaRoutes.Member m = portalMember(call.param("ocoUserName"));
        if (m == null) {
            return TpaRoutes.failure("This ID is not registered with us");
        }
        if (!m.password.equals(call.param("ocoUserOldPassword"))) {
            return TpaRoutes.failure("The old password is incorrect");
        }
        if (!call.has("ocoUserNewPassword")) {
            return TpaRoutes.failure("Please enter a new password");
        }
        m.password = call.param("ocoUserNewPassword").trim();
        JsonObject o = TpaRoutes.success();
        o.addProperty("StatusMessage", "Your password is changed");
        return Reply.json(o);
    }

    /** The app's server hands out the members' portal logins (enrollments' user_details): it takes a new password the portal holds. */
    Reply portalPasswordCopy(Call call) {
        TpaRoutes.Member m = portalMember(call.param("username"));
        String old = call.param("old_password"), now = call.param("new_password");
        if (m == null || now == null || !m.password.equals(now.trim())) {
            return Reply.json(fail("The portal does not hold this password"));
        }
        synchronized (HomeRoutes.class) {
            for (JsonObject e : HomeRoutes.enrollmentByContact.values()) {
                for (com.google.gson.JsonElement d : e.has("user_details") ? e.getAsJsonArray("user_details") : new JsonArray()) {
                    JsonObject login = d.getAsJsonObject();
                    if (m.user.equals(str(login, "username")) && str(login, "password").equals(old)) {
                        login.addProperty("password", m.password);
                    }
                }
            }
        }
        return Reply.json(ok("Your password is updated"));
    }

    // ---------------------------------------------------------------- trouble logging in

    /**
     * Changes the email or mobile of an account: first call sends a code to the new value, the
     * second (with the code) makes the change. Unknown old or taken new values are refused with
     * the field errors the app reads.
     */
    Reply troubleLogin(Call call) {
        boolean email = "email".equals(call.param("update_type"));
        String oldField = email ? "old_email" : "old_mobile", newField = email ? "email" : "phone";
        if (!call.has(oldField) || !call.has(newField)) {
            return fieldError(call.has(oldField) ? newField : oldField, "This field is required.");
        }
        String oldValue = call.param(oldField).trim(), newValue = call.param(newField).trim();
        User u = find(oldValue);
        if (u == null) {
            return fieldError(oldField, "No account found for " + oldValue);
        }
        User taken = find(newValue);
        if (taken != null) {
            return fieldError(newField, newValue + " is already registered");
        }
        if (!call.has("otp")) {
            sendOtp(newValue);
            return Reply.json(ok("A verification code has been sent to " + newValue));
        }
        if (!takeOtp(newValue, call.param("otp"))) {
            return Reply.json(fail("The code is not valid. Please try again."));
        }
        if (email) {
            u.email = newValue;
        } else {
            u.mobile = newValue;
        }
        return Reply.json(ok((email ? "Your email" : "Your mobile number") + " is updated. Please log in."));
    }

    /** Ends the caller's sessions; the token is no longer accepted. */
    Reply logout(Call call) {
        if (caller(call) == null) {
            return refuse(401, "Authentication credentials were not provided.");
        }
        String h = call.header("Authorization").trim();
        Sessions.end(h.substring(h.indexOf(' ') + 1).trim());
        return Reply.json(ok("You are logged out"));
    }

    // ---------------------------------------------------------------- helpers

    static User newUser(String email, String mobile, String password) {
        User u = new User("U-" + nextId++, email == null ? "" : email.trim(), mobile == null ? "" : mobile.trim(), password);
        users.add(u);
        return u;
    }

    /** By email, mobile or member id; case does not matter for email. */
    static User find(String id) {
        if (id == null || id.trim().isEmpty()) {
            return null;
        }
        String k = key(id);
        for (User u : users) {
            if (k.equals(key(u.email)) || k.equals(u.mobile) || k.equalsIgnoreCase(u.username)) {
                return u;
            }
        }
        return null;
    }

    static String key(String id) {
        return id == null ? "" : id.trim().toLowerCase();
    }

    /** The mobile if sent, else the email, else the user name (which the login screens fill with the mobile). */
    static String target(Call call) {
        return call.has("mobile") ? call.param("mobile").trim() : call.has("email") ? call.param("email").trim()
                : call.has("username") ? call.param("username").trim() : null;
    }

    static void sendOtp(String target) {
        otpByTarget.put(key(target), String.format("%06d", random.nextInt(1000000)));
    }

    /** A code is good once. */
    static boolean takeOtp(String target, String otp) {
        String sent = otpByTarget.get(key(target));
        if (sent == null || otp == null || !sent.equals(otp.trim())) {
            return false;
        }
        otpByTarget.remove(key(target));
        resendsByTarget.remove(key(target));
        return true;
    }

    static String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** The account whose session token the call carries. */
    static User caller(Call call) {
        String user = Sessions.user(call);
        for (User u : users) {
            if (u.id.equals(user)) {
                return u;
            }
        }
        return null;
    }

    static void profile(User u, Call call) {
        if (call.has("update_full_name")) {
            u.fullName = call.param("update_full_name").trim();
        }
        if (call.has("update_gender")) {
            u.gender = call.param("update_gender").trim();
        }
        if (call.has("update_dob")) {
            u.dob = call.param("update_dob").trim();
        }
    }

    /** A signed-in answer: a new token and the profile, with the fields still to fill flagged. */
    static JsonObject session(User u, String message) {
        JsonObject o = withUser(ok(message), u);
        o.addProperty("token", Sessions.issue(u.id));
        o.addProperty("user_phone", u.mobile);
        o.addProperty("user_active", true);
        o.addProperty("patient_slug", u.id);
        o.addProperty("default_profile", u.id);
        // no member's group has a claims label of its own here: empty keeps the app's default label
        o.addProperty("claims_name", "");
        o.addProperty("corporate_id", "");
        o.addProperty("is_corporate", "false");
        o.addProperty("pop_creative", "");
        o.addProperty("survey_required", false);
        return o;
    }

    static JsonObject withUser(JsonObject o, User u) {
        o.addProperty("user_email", u.email);
        o.addProperty("user_mobile", u.mobile);
        o.addProperty("user_full_name", u.fullName);
        o.addProperty("user_gender", u.gender);
        o.addProperty("user_dob", u.dob);
        o.addProperty("update_email", u.email.isEmpty());
        o.addProperty("update_mobile", u.mobile.isEmpty());
        o.addProperty("update_full_name", u.fullName.isEmpty());
        o.addProperty("update_gender", u.gender.isEmpty());
        o.addProperty("update_dob", u.dob.isEmpty());
        return o;
    }

    static JsonObject account(User u) {
        JsonObject o = withUser(new JsonObject(), u);
        o.addProperty("id", u.id);
        o.addProperty("username", u.username);
        o.addProperty("password", u.password);
        o.addProperty("must_change_password", u.mustChangePassword);
        return o;
    }

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("SUCCESS", true);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("SUCCESS", false);
        o.addProperty("message", message);
        return o;
    }

    static Reply refuse(int status, String message) {
        return Reply.status(status, fail(message));
    }

    static Reply fieldError(String field, String message) {
        JsonObject o = fail(message);
        JsonObject fields = new JsonObject();
        JsonArray a = new JsonArray();
        a.add(message);
        fields.add(field, a);
        o.add("error_fields", fields);
        return Reply.status(400, o);
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    /** A path of the insurer's portal (form posts), under part tpa's lock, with and without the trailing slash. */
    static void portal(Router r, String path, Router.Handler h) {
        Router.Handler locked = call -> {
            synchronized (TpaRoutes.class) {
                return h.handle(call);
            }
        };
        r.post(path, locked);
        r.post(path.substring(0, path.length() - 1), locked);
    }

    /** The path as the app spells it: plain and after a doubled slash ("//api/..."). */
    static void post(Router r, String path, Router.Handler h) {
        Router.Handler locked = call -> {
            synchronized (LoginRoutes.class) {
                return h.handle(call);
            }
        };
        r.post(path, locked);
        r.post("/" + path, locked);
    }
}
