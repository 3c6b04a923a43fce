/*
 * Serves an in-memory imitation of the insurer's policy endpoints, with all state held in the
 * static members list, the per-mobile OTP map and the counter next, which the handlers guard with
 * the TpaRoutes class lock. Policy members are created only through the /__test/tpa/members path:
 * newMember takes the counter and builds the ids (userid, policy group, enrolment number and so
 * on) that the other handlers then match against the request fields. Each handler answers with a
 * JSON object whose status is SUCCESS or FAILURE. The enrolment, top-up and consent handlers
 * change a member's family, plan ids and consent fields, and view reports those changes back to
 * tests. WhatsApp codes are kept per mobile number, can be read back by the test path, and are
 * removed once verified.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part tpa: the insurer's policy servers. The server keeps the policy members (login, profile,
 * the family on the policy), each policy group's escalation contacts, network hospitals, discount
 * providers, documents, what its policy covers, its OPD services, its corporate and partner tile, the WhatsApp codes
 * it sent and each member's WhatsApp consent. Every
 * answer is built from that state or from what the app sent.
 *
 * Test paths (/__test/tpa/...): add a policy member as the insurer's records hold it (with the
 * group's contacts, hospitals, providers and documents), read a member, read the code last sent to
 * a mobile number.
 */
public final class TpaRoutes implements Routes {

    static final class Person {
        String name, relation, age, gender, dob, enrollmentId, memberSeqId, topUpPlanId = "";
    }

    /** The relations a member may enrol: code, name and how many of them the policy takes. */
    static final String[][] RELATIONS = {{"SPO", "Spouse", "1"}, {"SON", "Son", "2"}, {"DAU", "Daughter", "2"}, {"FTH", "Father", "1"}, {"MTH", "Mother", "1"}};

    static final class Member {
        String user, password, name, dob, mobile, email;
        String userid, employeeno, groupregseqid, policygrpseqid, polseqid, tpaenrolnbr, policyNo, grpid;
        String patientSlug = "", policyFrom, policyTo, groupName = "", consent = "", consentMobile = "", topUpPlanId = "", topUpPayment = "";
        String coverage, corporate, partnerTile;
        long sumInsured;
        boolean resetLinkSent;
        final List<Person> family = new ArrayList<>();
        JsonObject cover = new JsonObject();
        /** The policy's OPD services (code OPD, DIA, HCU or PHY, limit, balance), or null when it has none. */
        JsonArray opdServices;
        JsonArray escalation = new JsonArray(), hospitals = new JsonArray(), providers = new JsonArray(), documents = new JsonArray(), topUps = new JsonArray(), claims = new JsonArray();
    }

    static final List<Member> members = new ArrayList<>();
    static final Map<String, String> whatsAppOtpByMobile = new HashMap<>();
    static final SecureRandom random = new SecureRandom();
    static int next = 501;

    @Override
    public void register(Router r) {
        form(r, "/mobilerest/mobileapp/loginService", this::login);
        form(r, "/mobilerest/mobileapp/portalLoginService", this::login);
        LoginRoutes.post(r, "/api/hospital-app/tpa_users_login/", this::appSession);
        form(r, "/mobilerest/mobileapp/selectNotifyMeInfo", this::identify);
        form(r, "/mobilerest/mobileapp/forgetPwdLoginService", this::forgotPassword);
        form(r, "/mobilerest/portal/auth/login", this::portalLogin);
        form(r, "/mobilerest/mobileapp/policyType", this::enrollments);
        form(r, "/rest/mobile/policyTypeOP", this::enrollments);
        form(r, "/mobilerest/mobileapp/getEscalationMatrix", this::escalation);
        form(r, "/mobilerest/PortalServices/portalEmpDepDetails", this::sumsInsured);
        form(r, "/rest/mobile/portalEmpDepDetailsOP", this::sumsInsured);
        form(r, "/mobilerest/mobileapp/optIn", call -> consent(call, "OPT"));
        form(r, "/mobilerest/mobileapp/optOut", call -> consent(call, "CAN"));
        form(r, "/mobilerest/PortalServices/EcardPrint", this::ecards);
        form(r, "/rest/mobile/EcardPrintOP", this::ecards);
        r.get("/EcardDownload", this::ecardDownload);
        r.get("/rest/mobile/EcardDownload", this::ecardDownload);
        form(r, "/api/hospital-app/ecard_generate", this::profileEcards);
        form(r, "/api/hospital-app/discount_ecard_generate", this::profileEcards);
        form(r, "/mobilerest/mobileapp/selectEnrollService", this::enrolledMembers);
        form(r, "/rest/mobile/selectEnrollServiceOP", this::enrolledMembers);
        form(r, "/mobilerest/mobileapp/selectEnrollmentInfo", this::enrollmentInfo);
        form(r, "/mobilerest/PortalServices/fieldInfo", this::fieldInfo);
        form(r, "/mobilerest/mobileapp/selectRelationList", this::relations);
        form(r, "/mobilerest/mobileapp/enrollmentAddMemService", call -> addMember(call, null));
        form(r, "/mobilerest/mobileapp/selectEnroSumInsured", this::topUpPlans);
        form(r, "/mobilerest/mobileapp/selectEnroPNFSumInsured", this::topUpPlans);
        form(r, "/mobilerest/mobileapp/saveEnrollSumInsured", this::saveTopUp);
        form(r, "/mobilerest/mobileapp/enrollmentAddNonFlotterMemService", this::addNonFloaterMember);
        form(r, "/mobilerest/mobileapp/selectNetworkHospital", this::hospitals);
        form(r, "/rest/mobile/selectNetworkHospitalOP", this::hospitals);
        form(r, "/api/hospital-app/nearest_provideres", this::providers);
        form(r, "/mobilerest/mobileapp/filelinkPath", this::documents);
        form(r, "/rest/mobile/filelinkPathOP", this::documents);
        r.get("/mobilerest/PortalServices/downloadCorporateDocs", this::download);
        r.get("/mobilerest/mobile/downloadCorporateDoc", this::download);
        form(r, "/api/hospital-app/send_tpa_whatsapp_otp", this::sendWhatsAppOtp);
        form(r, "/api/hospital-app/verify_tpa_whatsapp_otp", this::verifyWhatsAppOtp);
        form(r, "/mobilerest/PortalServices/coveragedashboard", this::coverage);
        form(r, "/rest/mobile/coveragedashboardOP", this::coverage);
        form(r, "/mobilerest/mobileapp/deleteEnrollService", this::optOut);
        form(r, "/mobilerest/mobileapp/empanelment/searchHospitalList", this::hospitalsAtPinCode);
        form(r, "/rest/mobile/empanelment/searchHospitalList", this::hospitalsAtPinCode);

        r.post("/__test/tpa/members", call -> {
            synchronized (TpaRoutes.class) {
                return Reply.json(view(newMember(call.jsonObject())));
            }
        });
        r.get("/__test/tpa/members/{user}", call -> {
            synchronized (TpaRoutes.class) {
                Member m = byUser(call.pathParam("user"));
                return m == null ? Reply.status(404, "{}") : Reply.json(view(m));
            }
        });
        r.get("/__test/tpa/otp/{mobile}", call -> {
            synchronized (TpaRoutes.class) {
                String otp = whatsAppOtpByMobile.get(call.pathParam("mobile"));
                return otp == null ? Reply.status(404, "") : Reply.text(otp);
            }
        });
    }

    /** The app posts with and without a trailing slash. */
    static void form(Router r, String path, Router.Handler h) {
        Router.Handler locked = call -> {
            synchronized (TpaRoutes.class) {
                return h.handle(call);
            }
        };
        for (String p : new String[]{path, path + "/"}) {
            r.post(p, locked);
        }
    }

    // ---- login and identification

    Reply login(Call call) {
        if (!call.has("ocoUserName") || !call.has("ocoUserPassword")) {
            return failure("Please enter your ID and password");
        }
        Member m = byUser(call.param("ocoUserName"));
        if (m == null || !m.password.equals(call.param("ocoUserPassword"))) {
            return failure("Invalid ID or password");
        }
        JsonObject user = new JsonObject();
        user.addProperty("OPDFront", "");
        user.addProperty("sfOracleOPDFront", "");
        user.addProperty("sfGroupRegSeqId", "");
        user.addProperty("sfGroupId", "");
        user.addProperty("tpaenrolnbr", m.tpaenrolnbr);
        user.addProperty("employeeno", m.employeeno);
        user.addProperty("userid", m.userid);
        user.addProperty("polseqid", m.polseqid);
        user.addProperty("policygrpseqid", m.policygrpseqid);
        user.addProperty("groupregseqid", m.groupregseqid);
        user.addProperty("grpid", m.grpid);
        user.addProperty("abbrevationcode", m.grpid);
        user.addProperty("templatename", m.groupName);
        user.addProperty("whatappconsent", m.consent);
        user.addProperty("mobileno", m.consentMobile);
        user.addProperty("email", m.email);
        JsonObject profile = new JsonObject();
        profile.add("user", user);
        JsonObject result = new JsonObject();
        result.add("usersecurityprofile", profile);
        JsonObject o = success();
        o.add("result", result);
        return Reply.json(o);
    }

    /** A member found by enrolment id or policy number, with the name and date of birth on record. */
    Reply identify(Call call) {
        if (!call.has("empName") || !call.has("dob") || (!call.has("enrollId") && !call.has("policyNo"))) {
            return failure("Please enter all the details");
        }
        for (Member m : members) {
            for (Person p : m.family) {
                boolean idMatches = call.has("enrollId") ? p.enrollmentId.equalsIgnoreCase(call.param("enrollId").trim())
                        : m.policyNo.equalsIgnoreCase(call.param("policyNo").trim());
                if (idMatches && p.name.equalsIgnoreCase(call.param("empName").trim()) && p.dob.equals(call.param("dob").trim())) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", m.user);
                    JsonArray result = new JsonArray();
                    result.add(row);
                    JsonObject o = success();
                    o.add("result", result);
                    return Reply.json(o);
                }
            }
        }
        return failure("No member matches these details");
    }

    Reply forgotPassword(Call call) {
        Member m = null;
        for (Member x : members) {
            if (call.has("ocoUserName") && (x.email.equalsIgnoreCase(call.param("ocoUserName").trim()) || x.user.equalsIgnoreCase(call.param("ocoUserName").trim()))) {
                m = x;
            }
        }
        if (m == null) {
            return failure("This ID is not registered with us");
        }
        m.resetLinkSent = true;
        JsonObject o = success();
        o.addProperty("StatusMessage", "A link to reset your password has been sent to " + m.email);
        return Reply.json(o);
    }

    /**
     * The app's session for a member signed in to the portal: the app account of the member's
     * email (made on the first visit), with the corporate of the member's group and its partner
     * tile, as the group's records hold them.
     */
    Reply appSession(Call call) {
        synchronized (TpaRoutes.class) {
            Member m = null;
            for (Member x : members) {
                if (x.userid.equals(call.param("tpa_username")) && x.grpid.equals(call.param("grp_id"))) {
                    m = x;
                }
            }
            if (m == null || !"patient".equals(call.param("user_type"))) {
                return Reply.json(LoginRoutes.fail("No policy member matches these details"));
            }
            LoginRoutes.User u = LoginRoutes.find(m.email);
            if (u == null) {
                u = LoginRoutes.newUser(m.email, m.mobile, "");
                u.fullName = m.name;
            }
            JsonObject o = LoginRoutes.session(u, "Welcome");
            o.addProperty("corporate_id", m.corporate);
            o.addProperty("is_corporate", String.valueOf(!m.corporate.isEmpty()));
            o.addProperty("survey_required", !m.partnerTile.isEmpty());
            o.addProperty("survey_status", false);
            o.addProperty("icon_title", m.partnerTile);
            return Reply.json(o);
        }
    }

    /** The insurer portal's sign-in that home makes with the portal login of the member's enrollment. */
    Reply portalLogin(Call call) {
        Member m = byUser(call.param("ocoUserName"));
        if (m == null || !m.password.equals(call.param("ocoUserPassword"))) {
            return failure("Invalid ID or password");
        }
        JsonObject result = new JsonObject();
        result.addProperty("corporateLogo", "");
        result.addProperty("bannerImage", "");
        result.addProperty("groupId", m.grpid);
        result.addProperty("groupRegSeqId", m.groupregseqid);
        result.addProperty("empNo", m.employeeno);
        result.addProperty("enrollNumber", m.tpaenrolnbr);
        JsonObject o = success();
        o.add("result", result);
        return Reply.json(o);
    }

    // ---- the policy and its members

    /**
     * The floater policy's sum insured, one row per member: what the family's claims settled is
     * gone from the balance, what is still pending is shown apart, with the count of claims.
     */
    Reply sumsInsured(Call call) {
        Member m = byPolicyGroup(call.param("mPolicyGroupSeqId"));
        if (m == null || !(m.userid.equals(call.param("mUserId")) || m.tpaenrolnbr.equals(call.param("enrollID")))) {
            return failure("Member details are not configured");
        }
        long settled = 0, pending = 0;
        for (JsonElement e : m.claims) {
            long amount = e.getAsJsonObject().get("amount").getAsLong();
            if ("pending".equals(str(e.getAsJsonObject(), "status", ""))) {
                pending += amount;
            } else {
                settled += amount;
            }
        }
        JsonArray rows = new JsonArray();
        for (Person p : m.family) {
            JsonObject o = new JsonObject();
            o.addProperty("policyGeneralSeqId", "PFL");
            o.addProperty("relationShip", p.relation);
            o.addProperty("mem_name", p.name);
            o.addProperty("sumInsurred", m.sumInsured + ".00");
            o.addProperty("familyTotalSuminsured", m.sumInsured + ".00");
            o.addProperty("balanceSumInsured", String.valueOf(m.sumInsured - settled));
            o.addProperty("claimIntimation", String.valueOf(m.claims.size()));
            o.addProperty("claimPending", String.valueOf(pending));
            rows.add(o);
        }
        JsonObject o = success();
        o.add("result", rows);
        return Reply.json(o);
    }


    /** The members on the employee's policy, one row each, the employee first. */
    Reply enrollments(Call call) {
        Member m = null;
        if (call.has("employeeNum")) {
            for (Member x : members) {
                if (x.employeeno.equals(call.param("employeeNum"))
                        && (!call.has("groupRegSeqID") || x.groupregseqid.equals(call.param("groupRegSeqID")))) {
                    m = x;
                }
            }
        } else if (call.has("enrollNumber")) {
            m = byEnrollment(call.param("enrollNumber"));
        }
        if (m == null) {
            return failure("Member details are not configured");
        }
        JsonArray rows = new JsonArray();
        for (Person p : m.family) {
            JsonObject o = new JsonObject();
            o.addProperty("coveragePolicytype", m.coverage);
            o.addProperty("enrollmentID", p.enrollmentId);
            o.addProperty("memberSeqId", p.memberSeqId);
            o.addProperty("description", m.groupName + " - Group Mediclaim");
            o.addProperty("userid", m.userid);
            o.addProperty("policyGroupSeqID", m.policygrpseqid);
            o.addProperty("policySeqID", m.polseqid);
            o.addProperty("policyNo", m.policyNo);
            o.addProperty("relationDesc", p.relation);
            o.addProperty("memberAge", p.age);
            o.addProperty("genderGenTypeID", p.gender);
            o.addProperty("intiAccGenTypeID", "");
            o.addProperty("claimSub", "Y");
            o.addProperty("displayName", p.name);
            o.addProperty("shortfallYN", "N");
            o.addProperty("memberTypeId", "PFL");
            o.addProperty("memberName", p.name);
            o.addProperty("groupName", m.groupName);
            o.addProperty("templateName", m.groupName);
            o.addProperty("employeeBenefitYN", "N");
            o.addProperty("policyFromDate", m.policyFrom);
            o.addProperty("policyToDate", m.policyTo);
            o.addProperty("employeeNO", m.employeeno);
            for (String section : new String[]{"benefit", "proxyExclusion", "nonMedical"}) {
                o.addProperty(section, "N");
                o.addProperty(section + "Link", "");
            }
            o.addProperty("pendingClaimCnt", "0");
            if (m.opdServices != null) {
                opdServices(m, p, o);
            }
            rows.add(o);
        }
        JsonObject o = success();
        o.add("result", rows);
        return Reply.json(o);
    }

    /** The OPD service fields of a policy row: the services held, each one's limit and balance ("" when not held). */
    static void opdServices(Member m, Person p, JsonObject o) {
        String[][] names = {{"OPD", "opd"}, {"DIA", "diagnostic"}, {"HCU", "healthCheckup"}, {"PHY", "pharmacy"}};
        List<String> codes = new ArrayList<>();
        for (String[] n : names) {
            o.addProperty(n[1] + "ServiceBalance", "");
            o.addProperty(n[1] + "TotalServiceBalance", "");
            for (JsonElement e : m.opdServices) {
                JsonObject s = e.getAsJsonObject();
                if (n[0].equals(str(s, "code", ""))) {
                    codes.add(n[0]);
                    o.addProperty(n[1] + "ServiceBalance", str(s, "balance", "0"));
                    o.addProperty(n[1] + "TotalServiceBalance", str(s, "limit", "0"));
                }
            }
        }
        o.addProperty("serviceType", "OPD");
        o.addProperty("serviceBenefits", String.join("|", codes));
        o.addProperty("dob", p.dob);
    }

    Reply escalation(Call call) {
        Member m = null;
        for (Member x : members) {
            if (x.groupregseqid.equals(call.param("groupregseqid"))) {
                m = x;
            }
        }
        if (m == null || m.escalation.size() == 0) {
            return failure("No escalation contacts for this group");
        }
        JsonObject o = success();
        o.add("matrixList", m.escalation);
        return Reply.json(o);
    }

    // ---- e-cards

    /** The cards of the asked members of the policy, each a PNG printed with the member's details. */
    Reply ecards(Call call) throws Exception {
        Member m = byPolicyGroup(call.param("mPolicyGroupSeqId"));
        if (m == null || !call.has("mMemberSeqId")) {
            return failure("No e-card is available for this policy");
        }
        JsonObject cards = new JsonObject();
        for (String id : call.param("mMemberSeqId").split(",")) {
            Person p = person(m, id.trim());
            if (p == null) {
                return failure("No e-card is available for member " + id.trim());
            }
            cards.addProperty(p.memberSeqId, java.util.Base64.getEncoder().encodeToString(card(m, p)));
        }
        JsonArray result = new JsonArray();
        result.add(cards);
        JsonObject o = success();
        o.add("result", result);
        return Reply.json(o);
    }

    /** The card the download link names: policy group and "|member|". */
    Reply ecardDownload(Call call) throws Exception {
        synchronized (TpaRoutes.class) {
            Member m = byPolicyGroup(call.param("policygrpseqId"));
            String id = call.has("lngMemSeqID") ? call.param("lngMemSeqID").replace("|", "") : "";
            Person p = m == null ? null : person(m, id);
            if (p == null) {
                return Reply.status(404, "{\"status\":\"FAILURE\",\"StatusMessage\":\"No such e-card\"}");
            }
            return Reply.bytes("image/png", card(m, p));
        }
    }

    /** The cards of the policy whose employee is the app's active profile, each a link to its image. */
    Reply profileEcards(Call call) {
        JsonObject o = new JsonObject();
        Member m = null;
        for (Member x : members) {
            if (call.has("patient_slug") && x.patientSlug.equals(call.param("patient_slug"))) {
                m = x;
            }
        }
        if (m == null) {
            o.addProperty("SUCCESS", false);
            o.addProperty("message", "No e-card is available for this profile");
            return Reply.json(o);
        }
        JsonArray list = new JsonArray();
        for (Person p : m.family) {
            JsonObject card = new JsonObject();
            card.addProperty("name", p.name);
            card.addProperty("relation", p.relation);
            card.addProperty("dob", p.dob);
            card.addProperty("url", "https://tpa-portal.example/EcardDownload?policygrpseqId=" + m.policygrpseqid + "&lngMemSeqID=|" + p.memberSeqId + "|");
            list.add(card);
        }
        o.addProperty("SUCCESS", true);
        o.add("ecard_list", list);
        return Reply.json(o);
    }

    static byte[] card(Member m, Person p) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(320, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 320, 200);
        g.setColor(new java.awt.Color(0x2E7D32));
        g.fillRect(0, 0, 320, 40);
        g.setColor(java.awt.Color.BLACK);
        g.drawString(m.groupName, 10, 60);
        g.drawString(p.name + " (" + p.relation + ")", 10, 90);
        g.drawString("Enrolment ID: " + p.enrollmentId, 10, 120);
        g.drawString("Policy: " + m.policyNo, 10, 150);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static Member byPolicyGroup(String id) {
        for (Member m : members) {
            if (m.policygrpseqid.equals(id)) {
                return m;
            }
        }
        return null;
    }

    static Person person(Member m, String memberSeqId) {
        for (Person p : m.family) {
            if (p.memberSeqId.equals(memberSeqId)) {
                return p;
            }
        }
        return null;
    }

    /** What the policy covers, excludes and leaves out as non-medical, by the section asked. */
    Reply coverage(Call call) {
        Member m = null;
        for (Member x : members) {
            if (x.polseqid.equals(call.param("mPolicySeqId"))) {
                m = x;
            }
        }
        if (m == null) {
            return failure("No policy matches");
        }
        JsonObject row = new JsonObject();
        switch (String.valueOf(call.param("mCoverageType"))) {
            case "benefit":
                row.addProperty("benefits", str(m.cover, "benefits", ""));
                row.addProperty("benefitsFilePath", "");
                break;
            case "proxy_exclusion":
                row.addProperty("policyExclusion", str(m.cover, "exclusions", ""));
                break;
            case "non_medical":
                row.addProperty("nonMedicals", str(m.cover, "nonMedical", ""));
                break;
            default:
                return failure("Unknown coverage section");
        }
        JsonArray result = new JsonArray();
        result.add(row);
        JsonObject o = success();
        o.add("result", result);
        return Reply.json(o);
    }

    // ---- enrollment

    /** The members enrolled on the policy, the employee first. */
    Reply enrolledMembers(Call call) {
        Member m = byPolicyGroup(call.param("ocoPolicyGroupSeq"));
        if (m == null || !m.polseqid.equals(call.param("ocoPolicySeq"))) {
            return failure("No enrollment is open for this policy");
        }
        JsonArray rows = new JsonArray();
        for (Person p : m.family) {
            JsonObject o = new JsonObject();
            o.addProperty("name", p.name);
            o.addProperty("age", p.age);
            o.addProperty("relation", p.relation);
            o.addProperty("gender", p.gender);
            o.addProperty("dateOfBirth", p.dob);
            o.addProperty("memberSeqID", p.memberSeqId);
            o.addProperty("allowAddEmpIconYN", "Self".equals(p.relation) ? "Y" : "N");
            o.addProperty("familySumIconYN", "Self".equals(p.relation) && m.topUps.size() > 0 ? "Y" : "N");
            o.addProperty("parentOptOutYN", "N");
            o.addProperty("allowDeleteYN", "Self".equals(p.relation) ? "N" : "Y");
            o.addProperty("allowDeleteDependtYN", "Self".equals(p.relation) ? "N" : "DDP");
            o.addProperty("balanceSumInsured", "0");
            o.addProperty("maxDepCount", m.family.size() < 6 ? "Y" : "N");
            rows.add(o);
        }
        JsonObject o = success();
        o.add("result", rows);
        return Reply.json(o);
    }

    /** A dependant taken off the policy (opt-out); the employee stays. */
    Reply optOut(Call call) {
        Member m = null;
        for (Member x : members) {
            if (x.polseqid.equals(call.param("ocopolicySeqId"))) {
                m = x;
            }
        }
        Person p = m == null ? null : person(m, call.param("ocoMemSeq"));
        if (p == null || !"MEM".equals(call.param("ocoflag"))) {
            return failure("No such member on this policy");
        }
        if ("Self".equals(p.relation)) {
            return failure("The employee cannot opt out");
        }
        m.family.remove(p);
        JsonObject o = success();
        o.addProperty("StatusMessage", p.name + " has been opted out of the policy");
        return Reply.json(o);
    }

    /** Whether the employee may still add members: the policy takes up to six. */
    Reply enrollmentInfo(Call call) {
        Member m = byUser(call.param("userid"));
        if (m == null) {
            for (Member x : members) {
                if (x.userid.equals(call.param("userid"))) {
                    m = x;
                }
            }
        }
        if (m == null) {
            return failure("No enrollment is open for this member");
        }
        JsonObject row = new JsonObject();
        row.addProperty("empAddYN", m.family.size() < 6 ? "Y" : "N");
        JsonArray result = new JsonArray();
        result.add(row);
        JsonObject o = success();
        o.add("result", result);
        return Reply.json(o);
    }

    /** Which member details the policy lets the employee fill in: all of them. */
    Reply fieldInfo(Call call) {
        Member m = byPolicyGroup(call.param("mPolicyGroupSeqId"));
        if (m == null || !m.polseqid.equals(call.param("mPolicySeqID"))) {
            return failure("No enrollment is open for this policy");
        }
        JsonArray rows = new JsonArray();
        for (String field : new String[]{"NME", "DOB", "AGE", "GND", "RLS", "SUM"}) {
            JsonObject o = new JsonObject();
            o.addProperty("POL_MEM_FIELD", field);
            o.addProperty("fieldStatus", "EDIT");
            rows.add(o);
        }
        JsonObject o = success();
        o.add("result", rows);
        return Reply.json(o);
    }

    Reply relations(Call call) {
        Member m = null;
        for (Member x : members) {
            if (x.polseqid.equals(call.param("ocoPolicySeq"))) {
                m = x;
            }
        }
        if (m == null) {
            return failure("No enrollment is open for this policy");
        }
        JsonArray rows = new JsonArray();
        for (String[] rel : RELATIONS) {
            JsonObject o = new JsonObject();
            o.addProperty("cacheId", rel[0] + "#" + rel[2]);
            o.addProperty("cacheDesc", rel[1]);
            rows.add(o);
        }
        JsonObject o = success();
        o.add("result", rows);
        return Reply.json(o);
    }

    /** Adds a dependant to the policy ("0" as ocoMemSeq) or changes one already on it. */
    Reply addMember(Call call, String planId) {
        Member m = byPolicyGroup(call.param("ocoPolicyGroupSeq"));
        if (m == null || !m.polseqid.equals(call.param("ocoPolicySeq"))) {
            return failure("No enrollment is open for this policy");
        }
        String[] rel = null;
        for (String[] x : RELATIONS) {
            if (x[0].equals(call.param("ocoUserRelationship"))) {
                rel = x;
            }
        }
        if (!call.has("ocoMemName") || !call.has("ocoUserDOB") || rel == null) {
            return failure("Please enter the name, date of birth and relationship");
        }
        boolean isNew = !call.has("ocoMemSeq") || "0".equals(call.param("ocoMemSeq"));
        Person p = isNew ? new Person() : person(m, call.param("ocoMemSeq"));
        if (p == null) {
            return failure("No such member on this policy");
        }
        int same = 0;
        for (Person x : m.family) {
            same += x != p && x.relation.equals(rel[1]) ? 1 : 0;
        }
        if (same >= Integer.parseInt(rel[2]) || (isNew && m.family.size() >= 6)) {
            return failure("No more members of this relation can be enrolled");
        }
        String gender = call.param("ocoUserGender");
        p.name = call.param("ocoMemName").trim();
        p.relation = rel[1];
        p.dob = call.param("ocoUserDOB").trim();
        p.age = call.has("ocoAge") ? call.param("ocoAge").trim() : "";
        p.gender = "MAL".equals(gender) ? "Male" : "FEM".equals(gender) ? "Female" : "Other";
        if (planId != null) {
            p.topUpPlanId = planId;
        }
        if (isNew) {
            p.enrollmentId = m.tpaenrolnbr + String.format("-%02d", m.family.size() + 1);
            p.memberSeqId = "MS" + m.userid.substring(1) + String.format("%02d", m.family.size() + 1);
            m.family.add(p);
        }
        JsonObject o = success();
        o.addProperty("StatusMessage", p.name + " is enrolled on the policy");
        return Reply.json(o);
    }

    /** The top-up plans of the policy; the one the member or policy holds is marked. */
    Reply topUpPlans(Call call) {
        Member m = byPolicyGroup(call.param("ocoPolicyGroupSeq"));
        if (m == null || !m.polseqid.equals(call.param("ocoPolicySeq")) || m.topUps.size() == 0) {
            return failure("No top-up is offered on this policy");
        }
        Person p = call.has("ocoMemSeq") ? person(m, call.param("ocoMemSeq")) : null;
        String held = p != null ? p.topUpPlanId : m.topUpPlanId;
        JsonArray rows = new JsonArray();
        for (int i = 0; i < m.topUps.size(); i++) {
            JsonObject t = m.topUps.get(i).getAsJsonObject();
            long premium = Long.parseLong(str(t, "premium", "0"));
            JsonObject o = new JsonObject();
            o.addProperty("prodPlanSeqId", planId(m, i));
            o.addProperty("prodPlanName", str(t, "name", ""));
            o.addProperty("planAmount", str(t, "amount", ""));
            o.addProperty("combineAge", str(t, "ageBand", "18 - 80 years"));
            o.addProperty("premiumDeductionOption", "Lump sum or monthly");
            o.addProperty("proRata", String.valueOf(premium));
            o.addProperty("lumSum", "Lump sum of Rs." + premium);
            o.addProperty("equalMntInstalment", "12 monthly instalments of Rs." + (premium + 11) / 12);
            o.addProperty("selectedYN", planId(m, i).equals(held) ? "Y" : "N");
            o.addProperty("topupNote", str(t, "note", ""));
            o.addProperty("declarationConfig", "I declare that the members to be covered are in good health");
            rows.add(o);
        }
        JsonObject o = success();
        o.add("result", rows);
        return Reply.json(o);
    }

    static String planId(Member m, int i) {
        return "TP" + m.userid.substring(1) + i;
    }

    /** The plan the asked top-up sum belongs to, or null. */
    static JsonObject plan(Member m, Call call) {
        for (int i = 0; i < m.topUps.size(); i++) {
            JsonObject t = m.topUps.get(i).getAsJsonObject();
            if (planId(m, i).equals(call.param("ProdPlanSeqID"))) {
                return t;
            }
        }
        return null;
    }

    /** Saves the top-up the employee declared for, paid by lump sum or instalments. */
    Reply saveTopUp(Call call) {
        Member m = byPolicyGroup(call.param("ocoPolicyGroupSeq"));
        JsonObject t = m == null ? null : plan(m, call);
        if (t == null || !str(t, "amount", "").equals(call.param("planAmount"))) {
            return failure("This top-up plan is not offered on the policy");
        }
        if (!"Y".equals(call.param("declaration1")) || !call.has("declaration2")) {
            return failure("Please confirm the declaration and the payment");
        }
        Person p = call.has("ocoMemSeqId") ? person(m, call.param("ocoMemSeqId")) : null;
        if (p != null) {
            p.topUpPlanId = call.param("ProdPlanSeqID");
        } else {
            m.topUpPlanId = call.param("ProdPlanSeqID");
        }
        m.topUpPayment = call.param("declaration2");
        JsonObject o = success();
        o.addProperty("StatusMessage", "Your top-up of Rs." + str(t, "amount", "") + " is saved");
        return Reply.json(o);
    }

    /** Enrols a member covered on their own top-up plan. */
    Reply addNonFloaterMember(Call call) {
        Member m = byPolicyGroup(call.param("ocoPolicyGroupSeq"));
        if (m == null || plan(m, call) == null) {
            return failure("This top-up plan is not offered on the policy");
        }
        if (!"Y".equals(call.param("declaration1")) || !call.has("declaration2")) {
            return failure("Please confirm the declaration and the payment");
        }
        return addMember(call, call.param("ProdPlanSeqID"));
    }

    // ---- network hospitals

    /** The network hospitals within the radius (km) of the point, nearest first. */
    Reply hospitals(Call call) {
        double lat, lng, radius;
        try {
            lat = Double.parseDouble(call.param("latitude"));
            lng = Double.parseDouble(call.param("longitude"));
            radius = Double.parseDouble(call.param("radius"));
        } catch (RuntimeException e) {
            return failure("Location is not available");
        }
        List<JsonObject> near = new ArrayList<>();
        for (Member m : members) {
            if (call.has("policyNumber") && !m.policyNo.equals(call.param("policyNumber"))) {
                continue;
            }
            for (JsonElement e : m.hospitals) {
                JsonObject h = e.getAsJsonObject();
                double km = distanceKm(lat, lng, h.get("lat").getAsDouble(), h.get("lng").getAsDouble());
                if (km <= (radius <= 0 ? 5 : radius)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("strHosName", str(h, "name", ""));
                    o.addProperty("hosSpecility", str(h, "speciality", ""));
                    o.addProperty("hosDistance", String.format(java.util.Locale.US, "%.1f", km));
                    o.addProperty("hosAddress", str(h, "address", ""));
                    o.addProperty("strCityName", str(h, "city", ""));
                    o.addProperty("strUsername", str(h, "city", ""));
                    o.addProperty("strLattitude", h.get("lat").getAsString());
                    o.addProperty("strLongitude", h.get("lng").getAsString());
                    o.addProperty("ppnyn", str(h, "ppn", "N"));
                    near.add(o);
                }
            }
        }
        near.sort((x, y) -> Double.compare(Double.parseDouble(x.get("hosDistance").getAsString()), Double.parseDouble(y.get("hosDistance").getAsString())));
        JsonArray rows = new JsonArray();
        near.forEach(rows::add);
        JsonObject o = success();
        o.add("result", rows);
        return Reply.json(o);
    }

    /** The network hospitals at the pin code, for the hospital search of a claim. */
    Reply hospitalsAtPinCode(Call call) {
        if (!call.has("pincode")) {
            return failure("Please enter the pin code");
        }
        JsonArray rows = new JsonArray();
        for (Member m : members) {
            for (int i = 0; i < m.hospitals.size(); i++) {
                JsonObject h = m.hospitals.get(i).getAsJsonObject();
                if (call.param("pincode").equals(str(h, "pincode", ""))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("hospitalName", str(h, "name", ""));
                    o.addProperty("address", str(h, "address", ""));
                    o.addProperty("city", str(h, "city", ""));
                    o.addProperty("cityName", str(h, "city", ""));
                    o.addProperty("state", str(h, "state", ""));
                    o.addProperty("stateName", str(h, "state", ""));
                    o.addProperty("phoneNumber", str(h, "phone", ""));
                    o.addProperty("hospSeqId", m.grpid + "-H" + (i + 1));
                    rows.add(o);
                }
            }
        }
        JsonObject o = success();
        o.add("result", rows);
        return Reply.json(o);
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- discounted providers

    /** The providers of the asked category at the pin code. */
    Reply providers(Call call) {
        JsonObject o = new JsonObject();
        String pin = call.param("pincode");
        if (pin == null || !pin.matches("[1-9][0-9]{5}")) {
            o.addProperty("SUCCESS", false);
            o.addProperty("message", "Please enter a valid pincode");
            return Reply.json(o);
        }
        JsonArray rows = new JsonArray();
        for (Member m : members) {
            for (JsonElement e : m.providers) {
                JsonObject p = e.getAsJsonObject();
                if (pin.equals(str(p, "pincode", "")) && str(p, "category", "OPD").equalsIgnoreCase(str(call.jsonObject(), "catogery", "OPD"))) {
                    JsonObject row = new JsonObject();
                    for (String k : new String[]{"name", "distance", "logo", "address", "discount"}) {
                        row.addProperty(k, str(p, k, ""));
                    }
                    rows.add(row);
                }
            }
        }
        o.addProperty("SUCCESS", true);
        o.add("discount_hospitals", rows);
        return Reply.json(o);
    }

    // ---- policy documents

    /** The policy's documents, found by policy or by group. */
    Reply documents(Call call) {
        Member m = null;
        for (Member x : members) {
            if ((call.has("policySeqId") && x.polseqid.equals(call.param("policySeqId")))
                    || (!call.has("policySeqId") && call.has("groupID") && x.grpid.equals(call.param("groupID")))) {
                m = x;
            }
        }
        if (m == null || m.documents.size() == 0) {
            return failure("No documents are available for this policy");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : m.documents) {
            JsonObject d = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("linkDesc", str(d, "linkDesc", ""));
            row.addProperty("linkGenTypeId", "DOC");
            row.addProperty("linkPath", str(d, "linkPath", ""));
            rows.add(row);
        }
        JsonObject o = success();
        o.add("result", rows);
        return Reply.json(o);
    }

    /** One document of the group, by the file name at the end of its link. */
    synchronized Reply download(Call call) {
        synchronized (TpaRoutes.class) {
            for (Member m : members) {
                if (!m.grpid.equals(call.param("groupID"))) {
                    continue;
                }
                for (JsonElement e : m.documents) {
                    JsonObject d = e.getAsJsonObject();
                    String path = str(d, "linkPath", "");
                    if (call.has("fileName") && path.substring(path.lastIndexOf('/') + 1).equals(call.param("fileName"))) {
                        return Reply.bytes("application/pdf", str(d, "content", "").getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    }
                }
            }
            return Reply.status(404, "{\"status\":\"FAILURE\",\"StatusMessage\":\"No such document\"}");
        }
    }

    // ---- WhatsApp consent

    Reply sendWhatsAppOtp(Call call) {
        JsonObject o = new JsonObject();
        String mobile = call.param("mobile");
        if (mobile == null || !mobile.matches("[6-9][0-9]{9}")) {
            o.addProperty("SUCCESS", false);
            o.addProperty("status_message", "Please enter a valid mobile number");
            return Reply.json(o);
        }
        whatsAppOtpByMobile.put(mobile, String.format("%06d", random.nextInt(1000000)));
        o.addProperty("SUCCESS", true);
        o.addProperty("status_message", "An OTP has been sent to " + mobile);
        return Reply.json(o);
    }

    Reply verifyWhatsAppOtp(Call call) {
        JsonObject o = new JsonObject();
        String sent = call.has("mobile") ? whatsAppOtpByMobile.get(call.param("mobile")) : null;
        if (sent == null || !sent.equals(call.param("otp"))) {
            o.addProperty("SUCCESS", false);
            o.addProperty("status_message", "The OTP entered is incorrect");
            return Reply.json(o);
        }
        whatsAppOtpByMobile.remove(call.param("mobile"));
        o.addProperty("SUCCESS", true);
        o.addProperty("status_code", 1);
        o.addProperty("status_message", "Mobile number verified");
        return Reply.json(o);
    }

    Reply consent(Call call, String status) {
        Member m = null;
        for (Member x : members) {
            if (x.userid.equals(call.param("userId")) && x.policygrpseqid.equals(call.param("polGrpSeqId"))) {
                m = x;
            }
        }
        if (m == null || !call.has("mobileNo")) {
            return failure("Member not found");
        }
        m.consent = status;
        m.consentMobile = call.param("mobileNo");
        JsonObject row = new JsonObject();
        row.addProperty("consentYN", m.consent);
        row.addProperty("mobileNo", m.consentMobile);
        JsonArray result = new JsonArray();
        result.add(row);
        JsonObject o = success();
        o.addProperty("StatusMessage", "OPT".equals(status) ? "You will now receive updates on WhatsApp" : "You will no longer receive updates on WhatsApp");
        o.add("result", result);
        return Reply.json(o);
    }

    // ---- state

    static Member newMember(JsonObject b) {
        Member m = new Member();
        int n = next++;
        m.user = str(b, "user", "TPA" + n);
        m.password = str(b, "password", "Tpa@" + n);
        m.name = str(b, "name", "Member " + n);
        m.dob = str(b, "dob", "01/01/1990");
        m.mobile = str(b, "mobile", "");
        m.email = str(b, "email", m.user.toLowerCase() + "@mail.example");
        m.groupName = str(b, "group", "Group " + n);
        m.patientSlug = str(b, "patient", "");
        m.policyFrom = str(b, "policyFrom", "01-Apr-2026");
        m.policyTo = str(b, "policyTo", "31-Mar-2027");
        m.userid = "U" + n;
        m.employeeno = "E" + n;
        m.groupregseqid = "GR" + n;
        m.policygrpseqid = "PG" + n;
        m.polseqid = "PS" + n;
        m.tpaenrolnbr = "EN" + n;
        m.policyNo = "POL/" + n;
        m.grpid = str(b, "grpid", "G" + n);
        Person self = new Person();
        self.name = m.name;
        self.relation = "Self";
        self.dob = m.dob;
        self.age = str(b, "age", "35");
        self.gender = str(b, "gender", "Male");
        self.enrollmentId = m.tpaenrolnbr + "-01";
        self.memberSeqId = "MS" + n + "01";
        m.family.add(self);
        if (b.has("family")) {
            for (JsonElement e : b.getAsJsonArray("family")) {
                JsonObject f = e.getAsJsonObject();
                Person p = new Person();
                p.name = str(f, "name", "");
                p.relation = str(f, "relation", "");
                p.dob = str(f, "dob", "");
                p.age = str(f, "age", "");
                p.gender = str(f, "gender", "");
                p.enrollmentId = m.tpaenrolnbr + String.format("-%02d", m.family.size() + 1);
                p.memberSeqId = "MS" + n + String.format("%02d", m.family.size() + 1);
                m.family.add(p);
            }
        }
        m.topUps = b.has("topups") ? b.getAsJsonArray("topups") : new JsonArray();
        m.sumInsured = Long.parseLong(str(b, "sumInsured", "500000"));
        m.coverage = str(b, "coverage", "CVP");
        m.claims = b.has("claims") ? b.getAsJsonArray("claims") : new JsonArray();
        m.corporate = str(b, "corporate", "");
        m.partnerTile = str(b, "partnerTile", "");
        m.cover = b.has("cover") ? b.getAsJsonObject("cover") : new JsonObject();
        m.opdServices = b.has("opdServices") ? b.getAsJsonArray("opdServices") : null;
        for (String list : new String[]{"escalation", "hospitals", "providers", "documents"}) {
            JsonArray a = b.has(list) ? b.getAsJsonArray(list) : new JsonArray();
            switch (list) {
                case "escalation": m.escalation = a; break;
                case "hospitals": m.hospitals = a; break;
                case "providers": m.providers = a; break;
                default: m.documents = a;
            }
        }
        members.add(m);
        return m;
    }

    static JsonObject view(Member m) {
        JsonObject o = new JsonObject();
        o.addProperty("user", m.user);
        o.addProperty("name", m.name);
        o.addProperty("password", m.password);
        o.addProperty("userid", m.userid);
        o.addProperty("employeeno", m.employeeno);
        o.addProperty("groupregseqid", m.groupregseqid);
        o.addProperty("policygrpseqid", m.policygrpseqid);
        o.addProperty("tpaenrolnbr", m.tpaenrolnbr);
        o.addProperty("policyNo", m.policyNo);
        o.addProperty("polseqid", m.polseqid);
        o.addProperty("grpid", m.grpid);
        o.addProperty("consent", m.consent);
        o.addProperty("consentMobile", m.consentMobile);
        o.addProperty("resetLinkSent", m.resetLinkSent);
        JsonArray ids = new JsonArray();
        for (Person p : m.family) {
            ids.add(p.enrollmentId);
        }
        o.add("enrollmentIds", ids);
        JsonArray family = new JsonArray();
        for (Person p : m.family) {
            JsonObject f = new JsonObject();
            f.addProperty("name", p.name);
            f.addProperty("relation", p.relation);
            f.addProperty("gender", p.gender);
            f.addProperty("topUp", p.topUpPlanId);
            family.add(f);
        }
        o.add("family", family);
        o.addProperty("topUp", m.topUpPlanId);
        o.addProperty("topUpPayment", m.topUpPayment);
        return o;
    }

    static Member byUser(String user) {
        for (Member m : members) {
            if (m.user.equalsIgnoreCase(user)) {
                return m;
            }
        }
        return null;
    }

    static Member byEnrollment(String id) {
        for (Member m : members) {
            for (Person p : m.family) {
                if (p.enrollmentId.equalsIgnoreCase(id) || m.tpaenrolnbr.equalsIgnoreCase(id)) {
                    return m;
                }
            }
        }
        return null;
    }

    static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESS");
        return o;
    }

    static Reply failure(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "FAILURE");
        o.addProperty("StatusMessage", message);
        return Reply.json(o);
    }

    static String str(JsonObject o, String key, String otherwise) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : otherwise;
    }
}
