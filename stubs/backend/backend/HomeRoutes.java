package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part home: the home screen's benefit tiles and policy services, corporate corner (a corporate
 * email proven by a code sent to it), notifications and push receipts, app ratings and the
 * member's profile. The server keeps the corporates the operator set up (their email domain,
 * benefits and wellness services), the services offered to members without a corporate, the
 * enrollments found for an email, the codes it sent, the notifications it holds for each member,
 * the pushes and notifications the app reported, the improvement tags of each rated service and the
 * ratings it was sent. Accounts and sessions are part login's (LoginRoutes, Sessions); the claims
 * awaiting the member's documents are read from the claims CashlessRoutes keeps. The outside OPD
 * partner's sign-in is a stand-in: a plain page of this server naming the partner and the member.
 *
 * Test paths (/__test/home/...): set up a corporate, the retail services, an enrollment, a
 * member's notification or a service's improvement tags, as the operator would have; read the code
 * sent to a corporate email, the pushes acknowledged and the ratings received.
 */
public final class HomeRoutes implements Routes {

    static final class Corporate {
        String name, icon, domain;
        final Map<String, String> benefits = new LinkedHashMap<>();
        final Map<String, Integer> order = new LinkedHashMap<>();
        JsonArray wellness = new JsonArray();
    }

    static final List<Corporate> corporates = new ArrayList<>();
    /** Corporate emails whose code was verified, by member id. */
    static final Map<String, String> corporateEmailByUser = new HashMap<>();
    static final Map<String, String> otpByEmail = new HashMap<>();
    static JsonArray retailWellness = new JsonArray();
    /** Enrollments by the member email or mobile they were found for. */
    static final Map<String, JsonObject> enrollmentByContact = new HashMap<>();
    /** Notifications held for each member id. */
    static final Map<String, List<JsonObject>> notificationsByUser = new HashMap<>();
    static final List<String> acknowledgedPushes = new ArrayList<>();
    static final Map<String, JsonArray> improvementsByService = new HashMap<>();
    static final JsonArray ratings = new JsonArray();
    /** Profile fields beyond the account's (address, emergency contact), by member id. */
    static final Map<String, JsonObject> profileExtras = new HashMap<>();
    static final SecureRandom random = new SecureRandom();
    static int nextSlug = 1;
    /** Where the server serves a service's tile icon: this path and the service key, ".png". */
    static final String SERVICE_ICONS = "https://portal.example:7744/media/services/";
    /** The in-app web pages: each path (and what lies under it) with the document it shows. */
    static final String[][] WEB_PAGES = {
            {"/ask_corner/home/", "Ask a Doctor"}, {"/blog/", "Health Blogs"}, {"/demoenrportal/", "Enrollment Portal"},
            {"/discount_card/home/", "Discount Card"}, {"/femme-app/femme_connect/", "Femme Connect"},
            {"/healthchecks_web/", "Health Checks"}, {"/home_isolation/home/", "Home Isolation"},
            {"/hospital-app/content/legal/cac_terms/", "Cashless Access Card Terms"},
            {"/hospital-app/content/legal/privacy/", "Privacy Policy"}, {"/hospital-app/content/legal/terms/", "Terms of Use"},
            {"/hospital-app/content/legal/tpa_privacy/", "Policy Privacy Policy"},
            {"/hospital-app/content/legal/tpa_terms/", "Policy Terms of Use"},
            {"/hospital-app/content/welcome/welcome/", "Welcome"}, {"/hra/home/", "Health Risk Assessment"},
            {"/hra_react/home/", "Health Risk Assessment"}, {"/new_healthchecks_web/main/", "Corporate Health Checks"},
            {"/pharmacy_react/home/", "Pharmacy"}, {"/pill_remainder/", "Pill Reminder"}, {"/pwa-sso/", "OPD Benefits"},
            {"/quick-consultation/home/", "Quick Consultation"}, {"/second_opinion/home/", "Second Opinion"},
            {"/vaccination/", "Vaccination"}, {"/vidal_blogs/home/", "Health Blogs"},
    };

    @Override
    public void register(Router r) {
        post(r, "/api/hospital-app/corporate_corner/check_corporate_benfits/", this::corporateBenefits);
        post(r, "/api/hospital-app/tpa_enrollment_data_check/", this::enrollmentCheck);
        post(r, "/api/hospital-app/corporate_corner/generate_otp_for_corporate_email/", this::corporateOtp);
        post(r, "/api/hospital-app/corporate_corner/email_validation/", this::corporateEmailValidation);
        post(r, "/api/hospital-app/common/notifications/list/", this::notifications);
        post(r, "/api/hospital-app/common/pushes/acknowledge/", this::acknowledgePush);
        post(r, "/api/hospital-app/common/notification/mark_as_read/", this::markRead);
        post(r, "/api/hospital-app/notification_mark_as_read/v4/", this::markRead);
        post(r, "/api/hospital-app/rating/area_of_improvement/", this::improvements);
        post(r, "/api/hospital-app/rating/app_internal_rating/", this::rate);
        post(r, "/api/hospital-app/get_patient_profile/", this::profile);
        post(r, "/api/hospital-app/update_patient_profile_new_flow/", this::updateProfile);
        post(r, "/api/hospital-app/wellness/service/list/", this::wellnessServices);
        post(r, "/api/hospital-app/corporate_corner/check_corporate_corner/", this::corporateCorner);
        CashlessRoutes.post(r, "/mobilerest/PortalServices/homeScreenShortfallDetails", this::shortfallClaims);
        // the self-funded (Postgre) policy's portal: its sign-in and corporate documents, as the policy part answers them
        TpaRoutes policies = new TpaRoutes();
        TpaRoutes.form(r, "/rest/portal/auth/login", policies::portalLogin);
        r.get("/rest/mobile/downloadCorporateDoc", policies::download);
        post(r, "/api/hospital-app/claims/opd/encryption/partner/", call -> opdPartner(call, "OPD Benefits"));
        post(r, "/api/hospital-app/claims/opd/encryption/partner/transactions_history/", call -> opdPartner(call, "OPD Transactions"));
        r.get("/opd_partner/*", this::opdPartnerPage);
        post(r, "/api/hospital-app/claims/opd/members_data/", this::opdMembers);
        r.get("/media/services/{icon}", call -> Reply.bytes("image/png", icon(call.pathParam("icon"))));
        for (String[] page : WEB_PAGES) {
            r.get(page[0] + "*", call -> webPage(call, page[1]));
        }

        testPost(r, "/__test/home/corporates", call -> {
            JsonObject b = call.jsonObject();
            if (!call.has("name") || !call.has("domain")) {
                return Reply.status(400, LoginRoutes.fail("name and domain needed"));
            }
            Corporate c = new Corporate();
            c.name = call.param("name");
            c.domain = call.param("domain").toLowerCase();
            c.icon = call.has("icon") ? call.param("icon") : "";
            if (b.has("benefits")) {
                int n = 1;
                for (Map.Entry<String, JsonElement> e : b.getAsJsonObject("benefits").entrySet()) {
                    c.benefits.put(e.getKey(), e.getValue().getAsString());
                    c.order.put(e.getKey(), n++);
                }
            }
            if (b.has("wellness")) {
                c.wellness = b.getAsJsonArray("wellness");
            }
            corporates.add(c);
            return Reply.json(LoginRoutes.ok("created"));
        });
        testPost(r, "/__test/home/retail", call -> {
            retailWellness = call.jsonObject().has("wellness") ? call.jsonObject().getAsJsonArray("wellness") : new JsonArray();
            return Reply.json(LoginRoutes.ok("set"));
        });
        testPost(r, "/__test/home/enrollments", call -> {
            if (!call.has("contact")) {
                return Reply.status(400, LoginRoutes.fail("contact needed"));
            }
            enrollmentByContact.put(key(call.param("contact")), call.jsonObject());
            return Reply.json(LoginRoutes.ok("set"));
        });
        testPost(r, "/__test/home/notifications", call -> {
            LoginRoutes.User u = LoginRoutes.find(call.param("user"));
            if (u == null || !call.has("title")) {
                return Reply.status(400, LoginRoutes.fail("a known user and a title needed"));
            }
            JsonObject n = new JsonObject();
            n.addProperty("notification_slug", "N" + nextSlug++);
            n.addProperty("title", call.param("title"));
            n.addProperty("message", call.has("message") ? call.param("message") : "");
            n.addProperty("icon", call.has("icon") ? call.param("icon") : "");
            n.addProperty("deeplink", call.has("deeplink") ? call.param("deeplink") : "");
            n.addProperty("params", "{}");
            n.addProperty("is_read", "false");
            n.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
            notificationsByUser.computeIfAbsent(u.id, k -> new ArrayList<>()).add(n);
            return Reply.json(n);
        });
        testPost(r, "/__test/home/improvements", call -> {
            if (!call.has("service")) {
                return Reply.status(400, LoginRoutes.fail("service needed"));
            }
            improvementsByService.put(call.param("service"), call.jsonObject().getAsJsonArray("tags"));
            return Reply.json(LoginRoutes.ok("set"));
        });
        r.get("/__test/home/otp/{email}", call -> {
            synchronized (HomeRoutes.class) {
                String otp = otpByEmail.get(key(call.pathParam("email")));
                return otp == null ? Reply.status(404, LoginRoutes.fail("no code sent")) : Reply.text(otp);
            }
        });
        r.get("/__test/home/acks", call -> {
            synchronized (HomeRoutes.class) {
                JsonArray a = new JsonArray();
                acknowledgedPushes.forEach(a::add);
                return Reply.json(a);
            }
        });
        r.get("/__test/home/ratings", call -> {
            synchronized (HomeRoutes.class) {
                return Reply.json(ratings.deepCopy());
            }
        });
    }

    // ---------------------------------------------------------------- home screen

    /**
     * The corporate benefits of a member whose email (the account's or a verified corporate one)
     * belongs to a corporate; otherwise SUCCESS false with the services for everyone else.
     */
    Reply corporateBenefits(Call call) {
        LoginRoutes.User u = LoginRoutes.caller(call);
        if (u == null) {
            return LoginRoutes.refuse(401, "Please log in again");
        }
        Corporate c = corporateOf(u, call.param("email"));
        if (c == null) {
            JsonObject o = LoginRoutes.fail("No corporate benefits for this account");
            o.add("retail_benefits", services(retailWellness, false));
            return Reply.json(o);
        }
        JsonObject o = LoginRoutes.ok("Corporate benefits");
        o.addProperty("corporate_name", c.name);
        o.add("corporate_benefits", services(c.wellness, true));
        return Reply.json(o);
    }

    /** The policies found for the member's email or mobile. */
    Reply enrollmentCheck(Call call) {
        if (LoginRoutes.caller(call) == null) {
            return LoginRoutes.refuse(401, "Please log in again");
        }
        JsonObject e = null;
        for (String k : new String[]{"email", "mobile"}) {
            if (e == null && call.has(k)) {
                e = enrollmentByContact.get(key(call.param(k)));
            }
        }
        if (e == null) {
            return Reply.json(LoginRoutes.fail("No enrollment found for this account"));
        }
        JsonObject o = LoginRoutes.ok("Enrollment found");
        o.addProperty("logo", e.has("logo") ? e.get("logo").getAsString() : "");
        o.addProperty("claims_submission", e.has("claims_submission") && e.get("claims_submission").getAsBoolean());
        o.addProperty("show_opd_benefits", e.has("show_opd_benefits") && e.get("show_opd_benefits").getAsBoolean());
        o.add("user_details", e.has("user_details") ? e.getAsJsonArray("user_details") : new JsonArray());
        for (String k : new String[]{"show_opd_benefits_history", "is_home", "opd_policy_source", "provider_product_code"}) {
            if (e.has(k)) {
                o.add(k, e.get(k));
            }
        }
        return Reply.json(o);
    }

    /** The wellness services of the member's corporate, else those for everyone else. */
    Reply wellnessServices(Call call) {
        LoginRoutes.User u = LoginRoutes.caller(call);
        if (u == null) {
            return LoginRoutes.refuse(401, "Please log in again");
        }
        Corporate c = corporateOf(u, call.param("email"));
        JsonObject o = LoginRoutes.ok("Wellness services");
        o.add("services", services(c == null ? retailWellness : c.wellness, true));
        return Reply.json(o);
    }

    /** A tile icon: one solid square in a colour of its own. */
    static byte[] icon(String name) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * One in-app web page naming its document. A page that carries the member's keys (key1/key2:
     * the session token and the patient, in either order) names the session's member; a key that
     * is no live session is refused.
     */
    static Reply webPage(Call call, String document) {
        String body = "";
        if (call.query("key1") != null || call.query("key2") != null) {
            String user = Sessions.userOf(call.query("key1"));
            user = user != null ? user : Sessions.userOf(call.query("key2"));
            LoginRoutes.User u = null;
            synchronized (LoginRoutes.class) {
                for (LoginRoutes.User each : LoginRoutes.users) {
                    u = each.id.equals(user) ? each : u;
                }
            }
            if (u == null) {
                return Reply.status(403, "{\"status\":false,\"message\":\"This page needs a signed-in member\"}");
            }
            body += "<p>For " + u.fullName.replace("&", "&amp;").replace("<", "&lt;") + "</p>";
        }
        return Reply.bytes("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><title>" + document + "</title></head><body><h1>"
                + document + "</h1>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The policy group's claims on which the insurer asked for documents it has not yet received. */
    Reply shortfallClaims(Call call) {
        synchronized (CashlessRoutes.class) {
            String group = CashlessRoutes.first(call, "polGroupSeqId");
            if (CashlessRoutes.group(group) == null) {
                return CashlessRoutes.fail("No policy found");
            }
            JsonArray result = new JsonArray();
            for (JsonObject c : CashlessRoutes.claims) {
                if (CashlessRoutes.str(c, "group").equals(group) && CashlessRoutes.str(c, "shortfallStatus").equals("N")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("patIntimationYN", "N");
                    o.addProperty("claimIntimationYN", "N");
                    o.addProperty("shortfallYN", "Y");
                    o.addProperty("claimNo", CashlessRoutes.str(c, "claimNumber"));
                    o.addProperty("claimantName", CashlessRoutes.str(c, "claimantName"));
                    o.addProperty("claimSeqID", CashlessRoutes.str(c, "claimSeqID"));
                    o.addProperty("shortfallSeqId", CashlessRoutes.str(c, "shortFallSeqID"));
                    result.add(o);
                }
            }
            return CashlessRoutes.success(result);
        }
    }

    /**
     * The sign-in address of the member's OPD partner (the partner service opd_policy_source names)
     * for its benefits or its transactions. The partner is an outside sign-in service: the address
     * is a stand-in page this server serves, carrying a token of the member's own.
     */
    Reply opdPartner(Call call, String page) throws Exception {
        LoginRoutes.User u = LoginRoutes.caller(call);
        if (u == null) {
            return LoginRoutes.refuse(401, "Please log in again");
        }
        String partner = call.has("opd_policy_source") ? call.param("opd_policy_source") : "OPD partner";
        JsonObject o = new JsonObject();
        o.addProperty("SUCCESS", true);
        o.addProperty("status_message", "");
        o.addProperty("url", "https://portal.example:7744/opd_partner/?partner=" + java.net.URLEncoder.encode(partner, "UTF-8")
                + "&page=" + java.net.URLEncoder.encode(page, "UTF-8") + "&key1=" + Sessions.issue(u.id));
        return Reply.json(o);
    }

    /**
     * The members the OPD partner may serve for the signed-in member: the people on the policies of
     * the enrollment found for the member's email, or the member alone when none is held.
     */
    Reply opdMembers(Call call) {
        LoginRoutes.User u = LoginRoutes.caller(call);
        if (u == null) {
            return LoginRoutes.refuse(401, "Please log in again");
        }
        JsonArray members = new JsonArray();
        JsonObject e = enrollmentByContact.get(key(u.email));
        synchronized (TpaRoutes.class) {
            for (JsonElement d : e != null && e.has("user_details") ? e.getAsJsonArray("user_details") : new JsonArray()) {
                TpaRoutes.Member m = TpaRoutes.byUser(TpaRoutes.str(d.getAsJsonObject(), "username", ""));
                for (TpaRoutes.Person p : m == null ? new ArrayList<TpaRoutes.Person>() : m.family) {
                    members.add(opdMember(p.name, p.gender, p.dob, u.email, p.relation));
                }
            }
        }
        if (members.size() == 0) {
            members.add(opdMember(u.fullName, u.gender, u.dob, u.email, "Self"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("SUCCESS", true);
        o.addProperty("status_message", "");
        o.add("members", members);
        return Reply.json(o);
    }

    static JsonObject opdMember(String name, String gender, String dob, String email, String relation) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("gender", gender);
        o.addProperty("dob", dob);
        o.addProperty("email", email);
        o.addProperty("relation", relation);
        return o;
    }

    /** The OPD partner's stand-in page for the member whose token it carries; no live token is refused. */
    Reply opdPartnerPage(Call call) {
        if (Sessions.userOf(call.query("key1")) == null) {
            return Reply.status(403, "{\"status\":false,\"message\":\"This page needs a signed-in member\"}");
        }
        String partner = call.query("partner") == null ? "" : call.query("partner").replace("&", "&amp;").replace("<", "&lt;");
        return webPage(call, partner + " " + ("OPD Transactions".equals(call.query("page")) ? "OPD Transactions" : "OPD Benefits"));
    }

    // ---------------------------------------------------------------- corporate corner

    /** Corporate corner is active for a member whose corporate email was verified. */
    Reply corporateCorner(Call call) {
        LoginRoutes.User u = LoginRoutes.caller(call);
        if (u == null) {
            return LoginRoutes.refuse(401, "Please log in again");
        }
        JsonObject o = LoginRoutes.ok("Corporate corner");
        o.addProperty("active", corporateByDomain(corporateEmailByUser.get(u.id)) != null);
        return Reply.json(o);
    }

    Reply corporateOtp(Call call) {
        if (!call.has("email")) {
            return Reply.json(emailError("Please enter your corporate email"));
        }
        String email = call.param("email").trim();
        if (corporateByDomain(email) == null) {
            return Reply.json(emailError("This email does not belong to a registered corporate"));
        }
        otpByEmail.put(key(email), String.format("%06d", random.nextInt(1000000)));
        return Reply.json(LoginRoutes.ok("A verification code has been sent to " + email));
    }

    /** A right code links the corporate email to the member and answers the corporate's benefits. */
    Reply corporateEmailValidation(Call call) {
        LoginRoutes.User u = LoginRoutes.caller(call);
        if (u == null) {
            return LoginRoutes.refuse(401, "Please log in again");
        }
        String email = call.has("email") ? call.param("email").trim() : "";
        String sent = otpByEmail.get(key(email));
        if (sent == null || !call.has("otp") || !sent.equals(call.param("otp").trim())) {
            return Reply.json(LoginRoutes.fail("OTP Verification Failed"));
        }
        otpByEmail.remove(key(email));
        corporateEmailByUser.put(u.id, email);
        Corporate c = corporateByDomain(email);
        JsonObject o = LoginRoutes.ok("Email verified");
        o.addProperty("corporate_name", c.name);
        o.addProperty("corporate_icon", c.icon);
        JsonObject benefits = new JsonObject();
        JsonObject order = new JsonObject();
        c.benefits.forEach(benefits::addProperty);
        c.order.forEach((k, v) -> order.addProperty(k, String.valueOf(v)));
        o.add("benefits", benefits);
        o.add("benefits_order", order);
        return Reply.json(o);
    }

    // ---------------------------------------------------------------- notifications and pushes

    /** The member's notifications, only those after last_updated_time when it is sent. */
    Reply notifications(Call call) {
        LoginRoutes.User u = LoginRoutes.caller(call);
        if (u == null) {
            return LoginRoutes.refuse(401, "Please log in again");
        }
        String after = call.has("last_updated_time") ? call.param("last_updated_time").replace(' ', 'T') : "";
        JsonArray list = new JsonArray();
        for (JsonObject n : notificationsByUser.getOrDefault(u.id, new ArrayList<>())) {
            if (n.get("created_at").getAsString().compareTo(after) > 0) {
                list.add(n);
            }
        }
        JsonObject o = LoginRoutes.ok(list.size() + " notifications");
        o.addProperty("SUCCESS", "true");
        o.add("notifications", list);
        return Reply.json(o);
    }

    Reply acknowledgePush(Call call) {
        if (!call.has("push_slug") || !call.has("user_type")) {
            return LoginRoutes.refuse(400, "push_slug and user_type are required");
        }
        acknowledgedPushes.add(call.param("push_slug"));
        return Reply.json(LoginRoutes.ok("Acknowledged"));
    }

    Reply markRead(Call call) {
        LoginRoutes.User u = LoginRoutes.caller(call);
        if (u == null) {
            return LoginRoutes.refuse(401, "Please log in again");
        }
        String slug = call.param("notification_id");
        for (JsonObject n : notificationsByUser.getOrDefault(u.id, new ArrayList<>())) {
            if (n.get("notification_slug").getAsString().equals(slug)) {
                n.addProperty("is_read", "true");
                return Reply.json(LoginRoutes.ok("Marked as read"));
            }
        }
        return Reply.json(LoginRoutes.fail("No such notification"));
    }

    // ---------------------------------------------------------------- ratings and profile

    Reply improvements(Call call) {
        if (LoginRoutes.caller(call) == null) {
            return LoginRoutes.refuse(401, "Please log in again");
        }
        if (!call.has("rating_service_name")) {
            return LoginRoutes.refuse(400, "rating_service_name is required");
        }
        JsonArray tags = improvementsByService.get(call.param("rating_service_name"));
        JsonObject o = LoginRoutes.ok("Areas of improvement");
        o.add("area_of_improvement", tags == null ? new JsonArray() : tags.deepCopy());
        return Reply.json(o);
    }

    /** A rating of one to five stars for a named service, kept with what the member wrote. */
    Reply rate(Call call) {
        LoginRoutes.User u = LoginRoutes.caller(call);
        if (u == null) {
            return LoginRoutes.refuse(401, "Please log in again");
        }
        double stars;
        try {
            stars = Double.parseDouble(call.param("given_rating"));
        } catch (RuntimeException e) {
            return LoginRoutes.refuse(400, "given_rating is required");
        }
        if (stars < 1 || stars > 5 || !call.has("rating_name")) {
            return Reply.json(LoginRoutes.fail("Please rate from one to five stars"));
        }
        JsonObject rating = call.jsonObject().deepCopy();
        rating.addProperty("member", u.id);
        ratings.add(rating);
        return Reply.json(LoginRoutes.ok("Thank you for rating us"));
    }

    /** The member's own profile; another member's slug is refused. */
    Reply profile(Call call) {
        LoginRoutes.User u = LoginRoutes.caller(call);
        if (u == null) {
            return LoginRoutes.refuse(401, "Please log in again");
        }
        if (call.has("patient_slug") && !u.id.equals(call.param("patient_slug"))) {
            return LoginRoutes.refuse(403, "This profile belongs to another member");
        }
        JsonObject d = new JsonObject();
        d.addProperty("patient_slug", u.id);
        d.addProperty("full_name", u.fullName);
        d.addProperty("email", u.email);
        d.addProperty("mobile", u.mobile);
        d.addProperty("gender", u.gender);
        d.addProperty("dob", u.dob);
        JsonObject extra = profileExtras.getOrDefault(u.id, new JsonObject());
        String[][] fields = {{"patient_address", "address_residence"}, {"emergency_contact_name", "emergency_contact_name"},
                {"emergency_contact_mobile", "emergency_contact_number"}};
        for (String[] f : fields) {
            d.addProperty(f[0], extra.has(f[1]) ? extra.get(f[1]).getAsString() : "");
        }
        JsonArray details = new JsonArray();
        details.add(d);
        JsonObject o = LoginRoutes.ok("Profile");
        o.addProperty("status_code", 1);
        o.add("patient_details", details);
        return Reply.json(o);
    }

    /** Changes the fields sent for the member's own profile and answers the whole profile. */
    Reply updateProfile(Call call) {
        LoginRoutes.User u = LoginRoutes.caller(call);
        if (u == null) {
            return LoginRoutes.refuse(401, "Please log in again");
        }
        if (!u.id.equals(call.param("patient_slug"))) {
            return LoginRoutes.refuse(403, "This profile belongs to another member");
        }
        if (call.has("full_name")) {
            u.fullName = call.param("full_name").trim();
        }
        if (call.has("gender")) {
            u.gender = call.param("gender").trim();
        }
        if (call.has("dob")) {
            u.dob = call.param("dob").trim();
        }
        JsonObject extra = profileExtras.computeIfAbsent(u.id, k -> new JsonObject());
        String[][] fields = {{"address", "address_residence"}, {"emergency_contact_name", "emergency_contact_name"},
                {"emergency_contact_number", "emergency_contact_number"}};
        for (String[] f : fields) {
            if (call.has(f[0])) {
                extra.addProperty(f[1], call.param(f[0]).trim());
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("patient_slug", u.id);
        d.addProperty("full_name", u.fullName);
        d.addProperty("gender", u.gender);
        d.addProperty("dob", u.dob);
        for (String[] f : fields) {
            d.addProperty(f[1], extra.has(f[1]) ? extra.get(f[1]).getAsString() : "");
        }
        JsonObject o = LoginRoutes.ok("Profile updated");
        o.add("patient_details", d);
        return Reply.json(o);
    }

    // ---------------------------------------------------------------- helpers

    static Corporate corporateByDomain(String email) {
        int at = email == null ? -1 : email.indexOf('@');
        if (at < 0) {
            return null;
        }
        String domain = key(email.substring(at + 1));
        for (Corporate c : corporates) {
            if (c.domain.equals(domain)) {
                return c;
            }
        }
        return null;
    }

    static Corporate corporateOf(LoginRoutes.User u, String email) {
        String verified = corporateEmailByUser.get(u.id);
        Corporate c = verified == null ? null : corporateByDomain(verified);
        return c != null ? c : corporateByDomain(email != null && !email.isEmpty() ? email : u.email);
    }

    /** Wellness services in the order given, as the home screen's tiles read them. */
    static JsonArray services(JsonArray wellness, boolean ordered) {
        JsonArray a = new JsonArray();
        int n = 1;
        for (JsonElement e : wellness) {
            JsonObject w = e.getAsJsonObject();
            JsonObject s = new JsonObject();
            s.addProperty("key", w.get("key").getAsString());
            s.addProperty("name", w.get("name").getAsString());
            s.addProperty("icon", w.has("icon") ? w.get("icon").getAsString() : SERVICE_ICONS + w.get("key").getAsString() + ".png");
            if (ordered) {
                s.addProperty("order", n++);
            }
            s.addProperty("is_react_module", w.has("react_url"));
            s.addProperty("react_url", w.has("react_url") ? w.get("react_url").getAsString() : "");
            a.add(s);
        }
        return a;
    }

    static JsonObject emailError(String message) {
        JsonObject o = LoginRoutes.fail(message);
        JsonObject errors = new JsonObject();
        errors.addProperty("email", message);
        o.add("errors", errors);
        return o;
    }

    static String key(String s) {
        return s == null ? "" : s.trim().toLowerCase();
    }

    static void post(Router r, String path, Router.Handler h) {
        Router.Handler locked = call -> {
            synchronized (LoginRoutes.class) {
                synchronized (HomeRoutes.class) {
                    return h.handle(call);
                }
            }
        };
        r.post(path, locked);
        r.post("/" + path, locked);
    }

    static void testPost(Router r, String path, Router.Handler h) {
        post(r, path, h);
    }
}
