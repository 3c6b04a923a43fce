package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Part cashless: cashless claims (pre-authorisations), and the claim data the cashless and
 * reimbursement screens share. The policy members and their families are the ones TpaRoutes
 * keeps; this server adds per policy group the claim rules, and holds the network hospitals, the
 * intimations and claims it was sent (with their status) and the documents sent with them. Every
 * answer is built from that state or from what the app sent; the claim screens post their fields
 * as form fields or as headers. It also answers the IFSC lookup service's host (bank and branch
 * of a code, from the branches it holds).
 *
 * Test paths (/__test/claims/...): a policy group's claim rules as the insurer set them, a claim
 * as the insurer moved it on (settled, approved), a hospital of the network, a bank branch, the
 * bank account held for a group, and the stored state.
 */
public final class CashlessRoutes implements Routes {

    /** Each claims server of the app answers the same paths under one of these prefixes. */
    static final String[] PREFIXES = {"/mobilerest/mobileapp", "/mobilerest/PortalServices", "/rest/mobile",
            "/rest/cashless", "/mobilerest/mobileapp/insured", "/rest/mobile/insured"};

    // ---------------------------------------------------------------- the server's data

    /** Claim rules of each policy group, with its policyGroupSeqID. */
    static final List<JsonObject> rules = new ArrayList<>();
    /** Intimations (planned or reported hospitalisations) the app sent. */
    static final List<JsonObject> intimations = new ArrayList<>();
    /** Claims: cashless pre-authorisations and reimbursement claims. */
    static final List<JsonObject> claims = new ArrayList<>();
    /** Network hospitals. */
    static final List<JsonObject> hospitals = new ArrayList<>();
    static int nextSeq = 5001;
    /** Bank branches by IFSC code, for the IFSC lookup host. */
    static final List<JsonObject> branches = new ArrayList<>();
    /** The bank account the insurer holds for a policy group's member, with its policyGroupSeqID. */
    static final List<JsonObject> bankAccounts = new ArrayList<>();
    /** The bytes of each document sent with a claim, by the claim's claimSeqID and the file name. */
    static final Map<String, byte[]> uploads = new HashMap<>();
    /** The intimation mails sent to members. */
    static final List<JsonObject> mails = new ArrayList<>();

    /** The text fields of the app's intimation rows; the server always sends each of them. */
    static final String[] INTIMATION_FIELDS = {
            "ailmentDesc", "benefitName", "benifitTypeId", "cityID", "claimNbr", "claimSubType",
            "claimTypeDesc", "claimTypeID", "dateOfService", "dischargeDate", "enrollmentID",
            "expenseDescription", "genderDesc", "hospDateofAdmission", "hospitalName", "intGenDate",
            "intimationNbr", "inwardNbr", "medicalBenefitYN", "memName", "nameOfPhysician",
            "physicianPhoneNo", "provisionalDiagnosis", "shortfallID", "shortfallNO", "shortfallType",
            "stateId", "status", "statusDesc", "statusTypeID"
    };
    /** The text fields of the app's claim rows (ongoing and history, cashless and reimbursement). */
    static final String[] CLAIM_FIELDS = {
            "addedBy", "addedDate", "address1", "ailDesc", "ailmentDesc", "ailment_description",
            "alternateEmailId", "ammdtPl", "answerSeqId", "approvalType", "authNumber", "balsumInsured",
            "bankAccNo", "bankName", "barcode", "benefit", "benefitName", "branchAdress", "branchCode",
            "bufferAllowedYN", "cLaimDocType", "cashlessConsentYN", "categoryDesc", "categoryTypeID",
            "cerficateNo", "checkVisiblity", "chequeAmount", "chequeDate", "chequeNumber", "cityTypeId",
            "claimDMSReferenceId", "claimNumber", "claimSeqID", "claimStatus", "claimSubType",
            "claimTypeDesc", "claimTypeID", "claimantName", "companyCode", "companyName", "courierId",
            "courierSeqId", "creditCardNbr", "currentClaimNo", "dOB", "dOJ", "dateOfAdmissionTohospital",
            "docRequestAmt", "documentListType1", "documentName", "documentRcvdYN", "documentRemarks",
            "documentTypeID", "dtDis", "dtDoa", "dtReceivedDate", "emailID", "empSubmissionDate",
            "employeeName", "employeeNo", "enrollmentID", "enrollseqID", "errorMessage", "feedbackSeqId",
            "firstLoginYN", "firstPasswordYN", "gender", "groupId", "groupName", "groupRegSeqId",
            "holderName", "hospitalId", "hospitalName", "ifscCode", "image", "insCustCode", "insScheme",
            "insSeqId", "insurStatusTypeId", "insuranceId", "insuredName", "intimationGenDate", "inwardNbr",
            "level", "likelyDoH", "linkDescription", "linkPath", "location", "loginDetails", "loginStatus",
            "memAge", "memAgeID", "memName", "mem_name", "mobileNo", "nonMedical",
            "notification", "officeName", "officeSeqId", "offlineFlagYN", "parentClaimSeqId", "password",
            "patReceivedDate", "patRefNumber", "pat_received_date", "pat_requested_amount", "patientName",
            "payeeName", "phone", "phyName", "phyPhNo", "policyGroupSeqID", "policyHolderName", "policyNo",
            "policySeqID", "policySubType", "preauthIntId", "preauthIntSeqId", "preauthNumber",
            "preauthSeqID", "probable_date_of_discharge", "productName", "proxyExclusion", "pwdAlertMsg",
            "pwdExpiryYN", "question", "questionSeqId", "reasonTypeID", "reasonTypeId", "receivedDate",
            "rejectedAmtExist", "relationShip", "remarkd", "remarks", "requestedAmt", "schemeCertNbr",
            "selfFeedback", "seniorCitizenYN", "seqID", "settledDate", "settled_date", "settlementDate",
            "settlementNo", "sheetsCount", "shortFallID", "shortFallSeqID", "shortfallID", "shortfallNO",
            "shortfallPl", "shortfallSeqId", "shortfallStatus", "sourceTypeID", "stateTypeId", "status",
            "statusDesc", "statusGenralId", "statusPl", "statusTypeID", "tdsAmount", "textColor",
            "tollFreeNo", "totalApprovedAmount", "totalSumInsured", "tpaEnrolId", "treatementDetail",
            "updatedBy", "updatedDate", "urefNo", "userID", "userId", "username", "validFrom", "validUpto",
            "vfrm", "viewuserId", "vipYN", "vupt"
    };

    @Override
    public void register(Router r) {
        for (String p : PREFIXES) {
            post(r, p + "/getPolicyWebInfo", this::policyRules);
            post(r, p + "/selectClaimSummary", this::members);
            post(r, p + "/hospitalsearch", this::hospitalList);
            post(r, p + "/documentlist", this::documentList);
            post(r, p + "/submitClaims", this::memberDetails);
            post(r, p + "/saveCashlessDetail", this::saveIntimation);
            post(r, p + "/showCashlessSummaryDetail", this::ongoingCashless);
            post(r, p + "/ongoing-cashless-detail", this::ongoingCashless);
            post(r, p + "/selectCashlessHistoryDetail", this::cashlessHistory);
            post(r, p + "/history-cashless-detail", this::cashlessHistory);
            post(r, p + "/acceptPatientConsent", this::acceptDischarge);
            post(r, p + "/selectStateList", this::states);
            post(r, p + "/employeeBenefitOP", this::outPatientBenefits);
            post(r, p + "/selectCityList", this::cities);
            post(r, p + "/claims/getDocs", this::claimDocumentTypes);
            post(r, p + "/getPrePostHospDetails", this::earlierStays);
            post(r, p + "/claim/getDoctorsAdviceDischargeDateDtls", this::dischargeAdvice);
            post(r, p + "/claim/saveDoctorDischargeDateDtls", this::saveDischargeAdvice);
        }
        r.post("/__test/claims/group", call -> {
            synchronized (CashlessRoutes.class) {
                JsonObject g = call.jsonObject();
                TpaRoutes.Member m = tpaMember(str(g, "user"));
                if (m == null) {
                    return Reply.status(400, "{\"message\":\"user of a TPA member needed\"}");
                }
                g.addProperty("policyGroupSeqID", m.policygrpseqid);
                rules.removeIf(o -> str(o, "policyGroupSeqID").equals(m.policygrpseqid));
                rules.add(g);
                JsonObject o = g.deepCopy();
                o.addProperty("employeeNo", m.employeeno);
                o.addProperty("policySeqID", m.polseqid);
                o.addProperty("policyNo", m.policyNo);
                JsonArray family = new JsonArray();
                for (TpaRoutes.Person p : m.family) {
                    family.add(person(m, p));
                }
                o.add("members", family);
                return Reply.json(o);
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
        for (String p : new String[]{"/mobilerest/vidal", "/mobilerest/app", "/mobilerest/services"}) {
            post(r, p + "/enrollment/bankDetails", this::bankDetails);
        }
        post(r, "/api/hospital-app/v2/patient/cashless_intimation_mail", this::intimationMail);
        r.post("/__test/claims/bank", call -> {
            synchronized (CashlessRoutes.class) {
                JsonObject b = call.jsonObject();
                bankAccounts.removeIf(o -> str(o, "policyGroupSeqID").equals(str(b, "policyGroupSeqID")));
                bankAccounts.add(b);
                return Reply.json(b);
            }
        });
        r.post("/__test/claims/branch", call -> {
            synchronized (CashlessRoutes.class) {
                JsonObject b = call.jsonObject();
                branches.add(b);
                return Reply.json(b);
            }
        });
        for (String p : new String[]{"/EcardLetter", "/rest/fileService/download", "/mobilerest/fileService/download"}) {
            r.get(p, this::letter);
        }
        r.get("ifsc.razorpay.com", "/{code}", this::ifsc);
        r.get("/__test/claims/state", call -> {
            synchronized (CashlessRoutes.class) {
                JsonObject o = new JsonObject();
                o.add("intimations", array(intimations));
                o.add("claims", array(claims));
                o.add("mails", array(mails));
                return Reply.json(o);
            }
        });
    }

    // ---------------------------------------------------------------- policies and members

    /** The claim rules of the policy group. */
    Reply policyRules(Call call) {
        synchronized (CashlessRoutes.class) {
            JsonObject g = rules(first(call, "policyGrpSeqID", "policyGroupSeqID"));
            if (g == null) {
                return fail("No policy found");
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"claimIntiAccessYN", "claimSubmisssionYN", "stopClmInward", "reimbursementIP",
                    "reimbursementOPD", "reimbursementIPContent", "reimbursementOPDContent", "claimIntimationContent", "doctorsAdviceDodYN"}) {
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
            String group = first(call, "policyGroupSeqID", "policyGrpSeqID", "mPolicyGroupSeqId", "policyGrpSeqId");
            TpaRoutes.Member m = group(group);
            if (m == null) {
                return fail("No members found");
            }
            JsonObject g = rules(group);
            JsonArray result = new JsonArray();
            for (TpaRoutes.Person p : m.family) {
                JsonObject o = new JsonObject();
                o.addProperty("memSeqId", p.memberSeqId);
                o.addProperty("memName", p.enrollmentId);
                o.addProperty("patentName", p.name);
                o.addProperty("relationship", p.relation);
                o.addProperty("claimDocMandatoryYN", g == null ? "Y" : str(g, "claimDocMandatoryYN"));
                result.add(o);
            }
            return success(result);
        }
    }

    /** Policy and contact details of one member, used to fill the claim form. */
    Reply memberDetails(Call call) {
        synchronized (CashlessRoutes.class) {
            String memberSeqId = first(call, "mMemberSeq_Id", "memberSeqID", "memSeqId");
            TpaRoutes.Member m = owner(memberSeqId);
            if (m == null) {
                return fail("No member found");
            }
            JsonObject o = new JsonObject();
            o.addProperty("policySeqID", m.polseqid);
            o.addProperty("memberSeqId", memberSeqId);
            o.addProperty("inwardNbr", "");
            o.addProperty("policyHolderName", m.name);
            o.addProperty("policyNo", m.policyNo);
            o.addProperty("groupName", m.groupName);
            o.addProperty("enrollmentNbr", m.tpaenrolnbr);
            o.addProperty("enrollmentID", str(member(memberSeqId), "enrollmentID"));
            o.addProperty("emailID", m.email);
            o.addProperty("phone", m.mobile);
            JsonArray result = new JsonArray();
            result.add(o);
            return success(result);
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

    /** The out-patient benefits the insurer set for the policy group ("benefits" of its claim rules). */
    Reply outPatientBenefits(Call call) {
        synchronized (CashlessRoutes.class) {
            JsonObject g = rules(first(call, "policyGroupSeqId"));
            if (g == null) {
                return fail("No policy found");
            }
            return success(g.has("benefits") ? g.getAsJsonArray("benefits") : new JsonArray());
        }
    }

    /** The states of the network hospitals, id to name. */
    Reply states(Call call) {
        synchronized (CashlessRoutes.class) {
            JsonObject o = new JsonObject();
            for (JsonObject h : hospitals) {
                o.addProperty(str(h, "strStateTypeId"), str(h, "stateName"));
            }
            return Reply.json(o);
        }
    }

    /** The cities of the network hospitals in a state, id to name. */
    Reply cities(Call call) {
        synchronized (CashlessRoutes.class) {
            String state = first(call, "stateId");
            JsonObject o = new JsonObject();
            for (JsonObject h : hospitals) {
                if (str(h, "strStateTypeId").equals(state)) {
                    o.addProperty(str(h, "strCityTypeId"), str(h, "strCityName"));
                }
            }
            return Reply.json(o);
        }
    }

    /** The document types of an in-patient claim: its bills ("BILL") or its other documents ("IPD"). */
    Reply claimDocumentTypes(Call call) {
        String[][] types = first(call, "docType").equals("BILL")
                ? new String[][]{{"HBL", "Hospital Bill"}, {"PHB", "Pharmacy Bill"}, {"INB", "Investigation Bill"}}
                : new String[][]{{"DSC", "Discharge Summary"}, {"PRS", "Prescription"}, {"INR", "Investigation Report"}};
        JsonArray result = new JsonArray();
        for (String[] t : types) {
            JsonObject o = new JsonObject();
            o.addProperty("cacheId", t[0]);
            o.addProperty("cacheDesc", t[1]);
            result.add(o);
        }
        return success(result);
    }

    /** The member's earlier hospital stays (claims, with their network hospital), for a pre or post hospitalisation claim. */
    Reply earlierStays(Call call) {
        synchronized (CashlessRoutes.class) {
            String member = first(call, "memberSeqID");
            if (member(member) == null) {
                return fail("No member found");
            }
            JsonArray result = new JsonArray();
            for (JsonObject c : claims) {
                if (str(c, "member").equals(member) && !str(c, "kind").equals("fuel")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("prevHospClaimSeqID", str(c, "claimSeqID"));
                    o.addProperty("prevhospname", str(c, "hospitalName"));
                    o.addProperty("prevhospAdmissionDate", str(c, "dateOfAdmissionTohospital"));
                    o.addProperty("prevhospischargeDate", str(c, "probable_date_of_discharge"));
                    o.addProperty("prevhospdesc", str(c, "claimNumber") + " - " + str(c, "hospitalName"));
                    JsonObject h = hospitals.stream().filter(x -> str(x, "strHosName").equals(str(c, "hospitalName"))).findFirst().orElse(new JsonObject());
                    o.addProperty("hospSeqId", str(h, "hospSeqId"));
                    o.addProperty("stateId", str(h, "strStateTypeId"));
                    o.addProperty("stateName", str(h, "stateName"));
                    o.addProperty("cityID", str(h, "strCityTypeId"));
                    o.addProperty("cityName", str(h, "strCityName"));
                    o.addProperty("address1", str(h, "strAddress1"));
                    o.addProperty("pincode", str(h, "pincode"));
                    o.addProperty("phHosp1", str(h, "phHosp1"));
                    o.addProperty("phHosp2", str(h, "phHosp2"));
                    result.add(o);
                }
            }
            return success(result);
        }
    }

    /** The bank account the insurer holds for the policy group's member. */
    Reply bankDetails(Call call) {
        synchronized (CashlessRoutes.class) {
            String group = first(call, "policyGroupSeqID");
            for (JsonObject b : bankAccounts) {
                if (str(b, "policyGroupSeqID").equals(group)) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("status", "SUCCESS");
                    reply.add("result", b);
                    return Reply.json(reply);
                }
            }
            return fail("No bank details found");
        }
    }

    /** The cashless intimation mailed to the patient (kept as the server's outbox). */
    Reply intimationMail(Call call) {
        synchronized (CashlessRoutes.class) {
            JsonObject mail = call.jsonObject();
            boolean known = intimations.stream().anyMatch(i -> str(i, "intimationNbr").equals(str(mail, "intimation_id")));
            JsonObject o = new JsonObject();
            if (!known || str(mail, "patient_email").isEmpty()) {
                o.addProperty("SUCCESS", false);
                o.addProperty("message", "Intimation and patient email are required");
                return Reply.json(o);
            }
            mails.add(mail);
            o.addProperty("SUCCESS", true);
            o.addProperty("message", "Intimation " + str(mail, "intimation_id") + " has been mailed to " + str(mail, "patient_email"));
            return Reply.json(o);
        }
    }

    /**
     * A claim's letter as a PDF (settlement, shortfall, rejection or e-card letter), the claim named
     * by whichever number the caller sends.
     */
    Reply letter(Call call) {
        String[][] keys = {{"claimSeqID", "claimSeqID"}, {"preauthSeqID", "preauthSeqID"}, {"claimNO", "claimNumber"},
                {"settelmentNO", "settlementNo"}, {"shortFallNO", "shortfallNO"}, {"authNumber", "authNumber"},
                {"preauthNumber", "preauthNumber"}, {"fileName", "settlementNo"}, {"fileName", "shortfallNO"}};
        synchronized (CashlessRoutes.class) {
            for (JsonObject c : claims) {
                for (String[] k : keys) {
                    String v = first(call, k[0]);
                    if (!v.isEmpty() && v.equals(str(c, k[1]))) {
                        String number = str(c, "claimNumber").isEmpty() ? str(c, "preauthNumber") : str(c, "claimNumber");
                        String text = "Claim " + number + ", patient " + str(c, "memName") + ", hospital " + str(c, "hospitalName")
                                + ", status " + str(c, "statusTypeID") + ", settlement " + str(c, "settlementNo")
                                + ", approved INR " + str(c, "totalApprovedAmount")
                                + (c.has("questions") ? ", documents required: " + c.get("questions") : "");
                        return Reply.bytes("application/pdf", ChecksRoutes.pdf(text));
                    }
                }
            }
            return Reply.status(404, "{\"status\":\"FAIL\",\"StatusMessage\":\"No letter for this claim\"}");
        }
    }

    /** Keeps the bytes of the documents the call carries, for the claim they were sent with. */
    static void keepUploads(Call call, JsonObject claim) {
        for (Call.Part part : call.parts().values()) {
            if (part.fileName != null && part.data.length > 0) {
                uploads.put(str(claim, "claimSeqID") + "/" + part.fileName, part.data);
            }
        }
    }

    /** The bank and branch of an IFSC code, as the lookup host answers; an unknown code is "Not Found". */
    Reply ifsc(Call call) {
        synchronized (CashlessRoutes.class) {
            for (JsonObject b : branches) {
                if (str(b, "IFSC").equals(call.pathParam("code"))) {
                    return Reply.json(b);
                }
            }
            return Reply.status(404, "\"Not Found\"");
        }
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
            i.addProperty("group", group);
            i.addProperty("member", member);
            i.addProperty("hospitalName", first(call, "hospitalName"));
            i.addProperty("hospDateofAdmission", listDate(first(call, "hospDateofAdmission")));
            i.addProperty("dischargeDate", listDate(first(call, "hospDateofDischarge")));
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
            reply.addProperty("intimationid", str(saved, "intimationNbr"));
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
        return ofGroup(call, claims, c -> str(c, "kind").equals("cashless") && isClosed(c) == closed, "policyGroupSeqID",
                "policyGrpSeqID", "mPolicyGroupSeqId", "policyGrpSeqId", "polGrpSeqId", "ocoPolicyGroupSeq");
    }

    /** The policy group's records that pass the filter (the group: the first of the names the call sends). */
    static Reply ofGroup(Call call, List<JsonObject> records, Predicate<JsonObject> filter, String... groupNames) {
        synchronized (CashlessRoutes.class) {
            String group = first(call, groupNames);
            if (group(group) == null) {
                return fail("No policy found");
            }
            JsonArray result = new JsonArray();
            for (JsonObject c : records) {
                if (str(c, "group").equals(group) && filter.test(c)) {
                    result.add(c);
                }
            }
            return success(result);
        }
    }

    /** The patient confirms the discharge of a cashless claim whose consent the hospital asked. */
    Reply acceptDischarge(Call call) {
        synchronized (CashlessRoutes.class) {
            String preauth = first(call, "preAuthSeqID");
            for (JsonObject c : claims) {
                if (str(c, "kind").equals("cashless") && str(c, "preauthSeqID").equals(preauth)) {
                    if (!str(c, "cashlessConsentYN").equalsIgnoreCase("Y")) {
                        return fail("No discharge consent is pending for this claim");
                    }
                    c.addProperty("cashlessConsentYN", "N");
                    c.addProperty("dischargeConfirmed", "Y");
                    JsonObject o = new JsonObject();
                    o.addProperty("status", "SUCCESS");
                    o.addProperty("StatusMessage", "Discharge confirmed");
                    return Reply.json(o);
                }
            }
            return fail("No claim " + preauth);
        }
    }

    /** The group's cashless claims in progress, with the discharge the doctor advised (the Dr Discharge tab). */
    Reply dischargeAdvice(Call call) {
        synchronized (CashlessRoutes.class) {
            String group = first(call, "policyGroupSeqID");
            if (group(group) == null) {
                return fail("No policy found");
            }
            JsonArray result = new JsonArray();
            for (JsonObject c : claims) {
                if (str(c, "group").equals(group) && str(c, "kind").equals("cashless") && !isClosed(c)) {
                    String probable = str(c, "probable_date_of_discharge");
                    JsonObject o = new JsonObject();
                    o.addProperty("preauthSeqID", str(c, "preauthSeqID"));
                    o.addProperty("preauthNo", str(c, "preauthNumber"));
                    o.addProperty("memberName", str(c, "memName"));
                    o.addProperty("doctorAdviceDOD", str(c, "doctorAdviceDOD"));
                    // a timestamp, as the row reads its time from it
                    o.addProperty("probableDOD", probable.length() == 19 ? probable + ".0" : probable);
                    result.add(o);
                }
            }
            return success(result);
        }
    }

    /** The discharge date and time the doctor advised for a cashless claim in progress. */
    Reply saveDischargeAdvice(Call call) {
        synchronized (CashlessRoutes.class) {
            String preauth = first(call, "preauthNo");
            String advised = first(call, "doctorAdviceDOD");
            if (advised.isEmpty()) {
                return fail("Please select the date and time of discharge");
            }
            for (JsonObject c : claims) {
                if (!preauth.isEmpty() && str(c, "kind").equals("cashless") && !isClosed(c) && str(c, "preauthNumber").equals(preauth)) {
                    c.addProperty("doctorAdviceDOD", listDate(advised));
                    JsonObject o = new JsonObject();
                    o.addProperty("status", "SUCCESS");
                    o.addProperty("StatusMessage", "Discharge date saved");
                    return Reply.json(o);
                }
            }
            return fail("No claim " + preauth + " in progress");
        }
    }

    /**
     * A fuel bill claim, as the fuel claims gateway receives it: the bills' documents as file
     * parts, the bills (number, date, amount) and the sub type as headers (no member travels with
     * it). Each bill needs its document.
     */
    static Reply fuelClaim(Call call) {
        synchronized (CashlessRoutes.class) {
            JsonArray files = files(call);
            JsonArray bills;
            try {
                bills = JsonParser.parseString(first(call, "billDetails")).getAsJsonArray();
            } catch (RuntimeException notBills) {
                return fail("Please add the bills");
            }
            if (files.size() == 0 || files.size() != bills.size()) {
                return fail("Please upload the bill documents");
            }
            double total = 0;
            for (JsonElement b : bills) {
                total += b.getAsJsonObject().get("billAmount").getAsDouble();
            }
            JsonObject c = new JsonObject();
            c.addProperty("kind", "fuel");
            c.addProperty("claimSubType", first(call, "claimSubType"));
            c.add("bills", bills);
            c.addProperty("pat_requested_amount", String.valueOf(total));
            c.add("files", files);
            c.addProperty("documents", files.size());
            c.addProperty("status", "Claim Received");
            JsonObject saved = newClaim(c);
            JsonObject o = new JsonObject();
            o.addProperty("status", "SUCCESS");
            o.addProperty("StatusMessage", "Claim " + str(saved, "claimNumber") + " submitted");
            return Reply.json(o);
        }
    }

    // ---------------------------------------------------------------- shared helpers

    /** The names of the non-empty files a call carries. */
    static JsonArray files(Call call) {
        JsonArray files = new JsonArray();
        for (Call.Part part : call.parts().values()) {
            if (part.fileName != null && part.data.length > 0) {
                files.add(part.fileName);
            }
        }
        return files;
    }

    /** The app posts some paths with a trailing slash and some without. */
    static void post(Router r, String path, Router.Handler h) {
        r.post(path, h);
        r.post(path + "/", h);
    }

    static boolean isClosed(JsonObject claim) {
        String s = str(claim, "statusTypeID");
        return s.equalsIgnoreCase("STL") || s.equalsIgnoreCase("CLS") || s.equalsIgnoreCase("REJ");
    }

    /** Fills the text fields the record lacks with empty text (a date the server was not given stays empty). */
    static void complete(JsonObject record, String[] fields) {
        for (String f : fields) {
            if (!record.has(f)) {
                record.addProperty(f, "");
            }
        }
    }

    /** Sets the fields the record lacks to now: the dates the server received it. */
    static void received(JsonObject record, String... fields) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        for (String f : fields) {
            if (!record.has(f)) {
                record.addProperty(f, now);
            }
        }
    }

    /**
     * A date as the app sends it ("dd-MM-yyyy" with or without a time of day, or a picked
     * "d/M/yyyy HH:mm:ss") in the form the claim lists read ("yyyy-MM-dd HH:mm:ss"); empty stays
     * empty, another form is kept as sent.
     */
    static String listDate(String sent) {
        for (String form : new String[]{"dd-MM-yyyy HH:mm:ss", "dd-MM-yyyy hh:mm a", "dd-MM-yyyy", "dd/MM/yyyy HH:mm:ss"}) {
            SimpleDateFormat in = new SimpleDateFormat(form, Locale.ENGLISH);
            in.setLenient(false);
            ParsePosition at = new ParsePosition(0);
            Date d = in.parse(sent, at);
            if (d != null && at.getIndex() == sent.length()) {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(d);
            }
        }
        return sent;
    }

    static JsonObject newIntimation(JsonObject i) {
        int seq = nextSeq++;
        i.addProperty("intimationSeqID", String.valueOf(seq));
        i.addProperty("intimationNbr", "INT-" + seq);
        if (!i.has("statusDesc")) {
            i.addProperty("statusDesc", "Intimated");
        }
        JsonObject member = member(str(i, "member"));
        if (member != null) {
            i.addProperty("memName", str(member, "name"));
            i.addProperty("enrollmentID", str(member, "enrollmentID"));
        }
        received(i, "intGenDate");
        complete(i, INTIMATION_FIELDS);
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
        if (!c.has("inwardNbr")) {
            c.addProperty("inwardNbr", "INW-" + seq);
        }
        JsonObject member = member(str(c, "member"));
        if (member != null) {
            c.addProperty("memName", str(member, "name"));
            c.addProperty("claimantName", str(member, "name"));
            c.addProperty("enrollmentID", str(member, "enrollmentID"));
        }
        received(c, "receivedDate", "patReceivedDate", "pat_received_date", "empSubmissionDate");
        complete(c, CLAIM_FIELDS);
        claims.add(c);
        return c;
    }

    /** The TPA member whose policy group this is. */
    static TpaRoutes.Member group(String policyGroupSeqID) {
        synchronized (TpaRoutes.class) {
            for (TpaRoutes.Member m : TpaRoutes.members) {
                if (m.policygrpseqid.equals(policyGroupSeqID)) {
                    return m;
                }
            }
        }
        return null;
    }

    static TpaRoutes.Member tpaMember(String user) {
        synchronized (TpaRoutes.class) {
            return TpaRoutes.byUser(user);
        }
    }

    static JsonObject rules(String policyGroupSeqID) {
        for (JsonObject g : rules) {
            if (str(g, "policyGroupSeqID").equals(policyGroupSeqID)) {
                return g;
            }
        }
        return null;
    }

    /** The TPA member whose family holds the member. */
    static TpaRoutes.Member owner(String memberSeqId) {
        synchronized (TpaRoutes.class) {
            for (TpaRoutes.Member m : TpaRoutes.members) {
                for (TpaRoutes.Person p : m.family) {
                    if (p.memberSeqId.equals(memberSeqId)) {
                        return m;
                    }
                }
            }
        }
        return null;
    }

    /** One member of a family: id, name, relation and enrolment id. */
    static JsonObject member(String memberSeqId) {
        TpaRoutes.Member m = owner(memberSeqId);
        if (m != null) {
            for (TpaRoutes.Person p : m.family) {
                if (p.memberSeqId.equals(memberSeqId)) {
                    return person(m, p);
                }
            }
        }
        return null;
    }

    static JsonObject person(TpaRoutes.Member m, TpaRoutes.Person p) {
        JsonObject o = new JsonObject();
        o.addProperty("memberSeqId", p.memberSeqId);
        o.addProperty("name", p.name);
        o.addProperty("relationship", p.relation);
        o.addProperty("enrollmentID", p.enrollmentId);
        o.addProperty("policyGroupSeqID", m.policygrpseqid);
        return o;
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
