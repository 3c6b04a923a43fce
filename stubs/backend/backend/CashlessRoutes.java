package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part cashless: cashless claims (pre-authorisations), and the claim data the cashless and
 * reimbursement screens share. The server holds per policy group its members, its policy and its
 * claim rules, the network hospitals, the intimations and claims it was sent (with their status)
 * and the documents uploaded with them. Every answer is built from that state or from what the
 * app sent; the claim screens post their fields as form fields or as headers.
 *
 * Test paths (/__test/claims/...): a policy group as the insurer set it up, a claim as the
 * insurer moved it on (settled, approved), a hospital of the network, and the stored state.
 */
public final class CashlessRoutes implements Routes {

    /** Each claims server of the app answers the same paths under one of these prefixes. */
    static final String[] PREFIXES = {"/mobilerest/mobileapp", "/mobilerest/PortalServices", "/rest/mobile",
            "/rest/cashless", "/mobilerest/mobileapp/insured", "/rest/mobile/insured"};

    // ---------------------------------------------------------------- the server's data

    /** Policy groups by policyGroupSeqID: policy, employee, rules and members. */
    static final List<JsonObject> groups = new ArrayList<>();
    /** Intimations (planned or reported hospitalisations) the app sent. */
    static final List<JsonObject> intimations = new ArrayList<>();
    /** Claims: cashless pre-authorisations and reimbursement claims. */
    static final List<JsonObject> claims = new ArrayList<>();
    /** Network hospitals. */
    static final List<JsonObject> hospitals = new ArrayList<>();
    static int nextSeq = 5001;

    @Override
    public void register(Router r) {
        for (String p : PREFIXES) {
            r.post(p + "/policyType", this::policyTypes);
            r.post(p + "/policyTypeOP", this::policyTypes);
            r.post(p + "/getPolicyWebInfo", this::policyRules);
            r.post(p + "/selectClaimSummary", this::members);
            r.post(p + "/hospitalsearch", this::hospitalList);
            r.post(p + "/documentlist", this::documentList);
            r.post(p + "/submitClaims", this::memberDetails);
            r.post(p + "/saveCashlessDetail", this::saveIntimation);
            r.post(p + "/showCashlessSummaryDetail", this::ongoingCashless);
            r.post(p + "/ongoing-cashless-detail", this::ongoingCashless);
            r.post(p + "/selectCashlessHistoryDetail", this::cashlessHistory);
            r.post(p + "/history-cashless-detail", this::cashlessHistory);
        }
        r.post("/__test/claims/group", call -> {
            synchronized (CashlessRoutes.class) {
                JsonObject g = call.jsonObject();
                if (!g.has("policyGroupSeqID") || !g.has("employeeNo")) {
                    return Reply.status(400, "{\"message\":\"policyGroupSeqID and employeeNo needed\"}");
                }
                groups.removeIf(o -> str(o, "policyGroupSeqID").equals(str(g, "policyGroupSeqID")));
                groups.add(g);
                return Reply.json(g);
            }
        });
        r.post("/__test/claims/hospital", call -> {
            synchronized (CashlessRoutes.class) {
                JsonObject h = call.jsonObject();
                h.addProperty("hospSeqId", String.valueOf(nextSeq++));
                hospitals.add(h);
                return Reply.json(h);
            }
        });
        r.post("/__test/claims/claim", call -> {
            synchronized (CashlessRoutes.class) {
                return Reply.json(newClaim(call.jsonObject()));
            }
        });
        r.post("/__test/claims/intimation", call -> {
            synchronized (CashlessRoutes.class) {
                return Reply.json(newIntimation(call.jsonObject()));
            }
        });
        r.get("/__test/claims/state", call -> {
            synchronized (CashlessRoutes.class) {
                JsonObject o = new JsonObject();
                o.add("intimations", array(intimations));
                o.add("claims", array(claims));
                return Reply.json(o);
            }
        });
    }

    // ---------------------------------------------------------------- policies and members

    /** The policies of the employee (one entry per member and policy). */
    Reply policyTypes(Call call) {
        synchronized (CashlessRoutes.class) {
            String employee = first(call, "employeeNum");
            JsonArray result = new JsonArray();
            for (JsonObject g : groups) {
                if (!str(g, "employeeNo").equalsIgnoreCase(employee)) {
                    continue;
                }
                for (JsonElement m : g.getAsJsonArray("members")) {
                    JsonObject mem = m.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.addProperty("coveragePolicytype", str(g, "coveragePolicytype"));
                    o.addProperty("enrollmentID", str(mem, "enrollmentID"));
                    o.addProperty("description", str(g, "description"));
                    o.addProperty("userid", str(g, "employeeNo"));
                    o.addProperty("policyGroupSeqID", str(g, "policyGroupSeqID"));
                    o.addProperty("policySeqID", str(g, "policySeqID"));
                    o.addProperty("policyNo", str(g, "policyNo"));
                    o.addProperty("memberSeqId", str(mem, "memberSeqId"));
                    o.addProperty("intiAccGenTypeID", str(g, "claimIntiAccessYN"));
                    o.addProperty("claimSub", str(g, "claimSubmisssionYN"));
                    o.addProperty("displayName", str(g, "policyNo"));
                    o.addProperty("shortfallYN", "N");
                    o.addProperty("memberTypeId", str(mem, "relationship"));
                    o.addProperty("memberName", str(mem, "name"));
                    result.add(o);
                }
            }
            if (result.size() == 0) {
                return fail("No policies found for " + employee);
            }
            return success(result);
        }
    }

    /** The claim rules of the policy group. */
    Reply policyRules(Call call) {
        synchronized (CashlessRoutes.class) {
            JsonObject g = group(first(call, "policyGrpSeqID", "policyGroupSeqID"));
            if (g == null) {
                return fail("No policy found");
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"claimIntiAccessYN", "claimSubmisssionYN", "stopClmInward", "reimbursementIP",
                    "reimbursementOPD", "reimbursementIPContent", "reimbursementOPDContent", "claimIntimationContent"}) {
                o.addProperty(k, str(g, k));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "SUCCESS");
            reply.add("result", o);
            return Reply.json(reply);
        }
    }

    /** The members who may claim under the policy group, for the patient pickers. */
    Reply members(Call call) {
        synchronized (CashlessRoutes.class) {
            JsonObject g = group(first(call, "policyGroupSeqID", "policyGrpSeqID", "mPolicyGroupSeqId", "policyGrpSeqId"));
            if (g == null) {
                return fail("No members found");
            }
            JsonArray result = new JsonArray();
            for (JsonElement m : g.getAsJsonArray("members")) {
                JsonObject mem = m.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("memSeqId", str(mem, "memberSeqId"));
                o.addProperty("memName", str(mem, "enrollmentID"));
                o.addProperty("patentName", str(mem, "name"));
                o.addProperty("relationship", str(mem, "relationship"));
                o.addProperty("claimDocMandatoryYN", str(g, "claimDocMandatoryYN"));
                result.add(o);
            }
            return success(result);
        }
    }

    /** Policy and contact details of one member, used to fill the claim form. */
    Reply memberDetails(Call call) {
        synchronized (CashlessRoutes.class) {
            String memberSeqId = first(call, "mMemberSeq_Id", "memberSeqID", "memSeqId");
            for (JsonObject g : groups) {
                for (JsonElement m : g.getAsJsonArray("members")) {
                    JsonObject mem = m.getAsJsonObject();
                    if (!str(mem, "memberSeqId").equals(memberSeqId)) {
                        continue;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("policySeqID", str(g, "policySeqID"));
                    o.addProperty("memberSeqId", memberSeqId);
                    o.addProperty("inwardNbr", "");
                    o.addProperty("policyHolderName", str(g, "policyHolderName"));
                    o.addProperty("policyNo", str(g, "policyNo"));
                    o.addProperty("groupName", str(g, "groupName"));
                    o.addProperty("enrollmentNbr", str(mem, "enrollmentID"));
                    o.addProperty("enrollmentID", str(mem, "enrollmentID"));
                    o.addProperty("emailID", str(mem, "email"));
                    o.addProperty("phone", str(mem, "phone"));
                    JsonArray result = new JsonArray();
                    result.add(o);
                    return success(result);
                }
            }
            return fail("No member found");
        }
    }

    /** The network hospitals, optionally of one state or city. */
    Reply hospitalList(Call call) {
        synchronized (CashlessRoutes.class) {
            JsonArray result = new JsonArray();
            for (JsonObject h : hospitals) {
                result.add(h);
            }
            return success(result);
        }
    }

    /** The document types a claim may carry. */
    Reply documentList(Call call) {
        JsonArray result = new JsonArray();
        String[][] types = {{"DOC1", "Discharge Summary"}, {"DOC2", "Final Bill"}, {"DOC3", "Prescription"}};
        for (String[] t : types) {
            JsonObject o = new JsonObject();
            o.addProperty("documentTypeID", t[0]);
            o.addProperty("documentName", t[1]);
            result.add(o);
        }
        return success(result);
    }

    // ---------------------------------------------------------------- intimations and claims

    /** A new intimation from the claim screens: member, hospital and dates are required. */
    Reply saveIntimation(Call call) {
        synchronized (CashlessRoutes.class) {
            String member = first(call, "memSeqId", "memberSeqID", "mMemberSeqId");
            String group = first(call, "policyGroupSeqID", "policyGrpSeqID");
            if (member.isEmpty() || group(group) == null) {
                return fail("Member and policy are required");
            }
            if (first(call, "hospDateofAdmission").isEmpty() || first(call, "hospitalName").isEmpty()) {
                return fail("Hospital and date of admission are required");
            }
            JsonObject i = new JsonObject();
            i.addProperty("policyGrpSeqID", group);
            i.addProperty("memberSeqID", member);
            i.addProperty("hospitalName", first(call, "hospitalName"));
            i.addProperty("hospDateofAdmission", first(call, "hospDateofAdmission"));
            i.addProperty("dischargeDate", first(call, "hospDateofDischarge"));
            i.addProperty("ailmentDesc", first(call, "ailmentDesc"));
            i.addProperty("nameOfPhysician", first(call, "nameOfPhysician"));
            i.addProperty("physicianPhoneNo", first(call, "physicianPhoneNo"));
            i.addProperty("stateId", first(call, "state"));
            i.addProperty("cityID", first(call, "city"));
            i.addProperty("claimSubType", "CASHLESS");
            JsonObject saved = newIntimation(i);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "SUCCESS");
            reply.addProperty("StatusMessage", "Intimation " + str(saved, "intimationNbr") + " submitted successfully");
            reply.addProperty("intimationNbr", str(saved, "intimationNbr"));
            return Reply.json(reply);
        }
    }

    /** Cashless claims of the policy group still in progress. */
    Reply ongoingCashless(Call call) {
        return cashlessClaims(call, false);
    }

    /** Cashless claims of the policy group that are settled or closed. */
    Reply cashlessHistory(Call call) {
        return cashlessClaims(call, true);
    }

    Reply cashlessClaims(Call call, boolean closed) {
        synchronized (CashlessRoutes.class) {
            String group = first(call, "policyGroupSeqID", "policyGrpSeqID", "mPolicyGroupSeqId", "policyGrpSeqId");
            if (group(group) == null) {
                return fail("No policy found");
            }
            JsonArray result = new JsonArray();
            for (JsonObject c : claims) {
                if (str(c, "kind").equals("cashless") && str(c, "policyGrpSeqID").equals(group) && isClosed(c) == closed) {
                    result.add(c);
                }
            }
            return success(result);
        }
    }

    // ---------------------------------------------------------------- shared helpers

    static boolean isClosed(JsonObject claim) {
        String s = str(claim, "statusTypeID");
        return s.equalsIgnoreCase("STL") || s.equalsIgnoreCase("CLS") || s.equalsIgnoreCase("REJ");
    }

    static JsonObject newIntimation(JsonObject i) {
        int seq = nextSeq++;
        i.addProperty("intimationSeqID", String.valueOf(seq));
        i.addProperty("intimationNbr", "INT-" + seq);
        if (!i.has("intGenDate")) {
            i.addProperty("intGenDate", today());
        }
        if (!i.has("statusDesc")) {
            i.addProperty("statusDesc", "Intimated");
        }
        JsonObject member = member(str(i, "memberSeqID"));
        if (member != null) {
            i.addProperty("memName", str(member, "name"));
            i.addProperty("enrollmentID", str(member, "enrollmentID"));
        }
        intimations.add(i);
        return i;
    }

    static JsonObject newClaim(JsonObject c) {
        int seq = nextSeq++;
        c.addProperty("claimSeqID", seq);
        c.addProperty("preauthSeqID", String.valueOf(seq));
        if (!c.has("claimNumber")) {
            c.addProperty("claimNumber", (str(c, "kind").equals("cashless") ? "PA-" : "CL-") + seq);
        }
        if (!c.has("statusTypeID")) {
            c.addProperty("statusTypeID", "INP");
        }
        JsonObject member = member(str(c, "memberSeqID"));
        if (member != null) {
            c.addProperty("memName", str(member, "name"));
            c.addProperty("claimantName", str(member, "name"));
            c.addProperty("enrollmentID", str(member, "enrollmentID"));
        }
        claims.add(c);
        return c;
    }

    static JsonObject group(String policyGroupSeqID) {
        for (JsonObject g : groups) {
            if (str(g, "policyGroupSeqID").equals(policyGroupSeqID)) {
                return g;
            }
        }
        return null;
    }

    static JsonObject member(String memberSeqId) {
        for (JsonObject g : groups) {
            for (JsonElement m : g.getAsJsonArray("members")) {
                if (str(m.getAsJsonObject(), "memberSeqId").equals(memberSeqId)) {
                    return m.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The first of the named values the call carries (form field, query, JSON or header). */
    static String first(Call call, String... names) {
        for (String n : names) {
            String v = call.param(n);
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return "";
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static String today() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static Reply success(JsonArray result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESS");
        o.addProperty("StatusMessage", "");
        o.add("result", result);
        return Reply.json(o);
    }

    static Reply fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "FAIL");
        o.addProperty("StatusMessage", message);
        o.add("result", new JsonArray());
        return Reply.json(o);
    }
}
