package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part reimburse: reimbursement claims. It answers from the claim data CashlessRoutes keeps
 * (policy groups, intimations, claims): the intimations of a policy group, the ongoing and
 * settled reimbursement claims, the ratings given to settled claims, deleting an intimation,
 * receiving a new claim (a fuel claim at the fuel claims gateway), the documents held for a claim,
 * and the documents the insurer asks for on a claim (shortfall) and receives.
 *
 * Test path: /__test/claims/shortfall, the insurer asks for documents on a claim.
 */
public final class ReimburseRoutes implements Routes {

    @Override
    public void register(Router r) {
        for (String p : CashlessRoutes.PREFIXES) {
            CashlessRoutes.post(r, p + "/claimdashboard", this::intimationList);
            CashlessRoutes.post(r, p + "/ClaimSummaryDetails", this::ongoing);
            CashlessRoutes.post(r, p + "/selectSubClaimList", this::history);
            CashlessRoutes.post(r, p + "/deleteintimation", this::deleteIntimation);
            CashlessRoutes.post(r, p + "/saveClaimSubmissionDetails", this::submitClaim);
            CashlessRoutes.post(r, p + "/savereimbursementclaim", this::submitClaim);
            CashlessRoutes.post(r, p + "/shortfallDetails", this::shortfallQuestions);
            CashlessRoutes.post(r, p + "/shortfallDetailsOP", this::shortfallQuestions);
            CashlessRoutes.post(r, p + "/saveShortfallDetails", this::shortfallDocuments);
            CashlessRoutes.post(r, p + "/saveShortfallDetailsOP", this::shortfallDocuments);
        }
        for (String p : new String[]{"/mobilerest/fileService/getClaimInwardFileList", "/rest/fileService/getClaimInwardFileList"}) {
            r.get(p, this::claimFiles);
            r.get(p + "/", this::claimFiles);
        }
        for (String p : new String[]{"/mobilerest/fileService/downloadClaimInwardFile", "/rest/fileService/downloadClaimInwardFile"}) {
            r.get(p, this::claimFile);
        }
        r.post("/__test/claims/shortfall", call -> {
            synchronized (CashlessRoutes.class) {
                JsonObject ask = call.jsonObject();
                JsonObject c = claim(CashlessRoutes.str(ask, "claimSeqID"));
                if (c == null) {
                    return Reply.status(404, "{\"message\":\"no such claim\"}");
                }
                int seq = CashlessRoutes.nextSeq++;
                c.addProperty("shortFallSeqID", String.valueOf(seq));
                c.addProperty("shortFallID", "SF-" + seq);
                c.addProperty("shortfallNO", "SF-" + seq);
                c.addProperty("statusPl", "Required Information");
                c.addProperty("shortfallStatus", "N");
                c.add("questions", ask.getAsJsonArray("questions"));
                return Reply.json(c);
            }
        });
        CashlessRoutes.post(r, "//api/hospital-app/rating/check_rating", this::ratings);
        CashlessRoutes.post(r, "/api/hospital-app/rating/check_rating", this::ratings);
    }

    /** The intimations of the policy group. */
    Reply intimationList(Call call) {
        return CashlessRoutes.ofGroup(call, CashlessRoutes.intimations, i -> true, "mPolicyGroupSeqId", "policyGrpSeqID");
    }

    /** Reimbursement claims of the policy group still in progress. */
    Reply ongoing(Call call) {
        return claims(call, false);
    }

    /** Reimbursement claims of the policy group that are settled or closed. */
    Reply history(Call call) {
        return claims(call, true);
    }

    Reply claims(Call call, boolean closed) {
        return CashlessRoutes.ofGroup(call, CashlessRoutes.claims, c -> CashlessRoutes.str(c, "kind").equals("reimburse")
                && CashlessRoutes.isClosed(c) == closed, "policyGrpSeqID", "mPolicyGroupSeqId", "policyGrpSeqId");
    }

    /**
     * A new reimbursement claim: the member, the hospital and at least one document are required;
     * the claim is kept as received and shows among the group's ongoing claims.
     */
    Reply submitClaim(Call call) {
        if (call.host().equals("sfvings.claims-gateway.example")) {
            return CashlessRoutes.fuelClaim(call);
        }
        synchronized (CashlessRoutes.class) {
            String member = CashlessRoutes.first(call, "mMemberSeqId");
            TpaRoutes.Member owner = CashlessRoutes.owner(member);
            if (owner == null) {
                return CashlessRoutes.fail("Please select the patient");
            }
            if (CashlessRoutes.first(call, "mHospitalName").isEmpty()) {
                return CashlessRoutes.fail("Please select the hospital");
            }
            JsonArray files = CashlessRoutes.files(call);
            if (files.size() == 0) {
                return CashlessRoutes.fail("Please upload the claim documents");
            }
            JsonObject c = new JsonObject();
            c.addProperty("kind", "reimburse");
            c.addProperty("group", owner.policygrpseqid);
            c.addProperty("member", member);
            c.addProperty("hospitalName", CashlessRoutes.first(call, "mHospitalName"));
            c.addProperty("pat_requested_amount", CashlessRoutes.first(call, "mRequestedAmt", "RequestedAmount"));
            c.addProperty("ailment_description", CashlessRoutes.first(call, "mAilmentDesc"));
            c.addProperty("claimSubType", CashlessRoutes.first(call, "claimSubType"));
            c.addProperty("dateOfAdmissionTohospital", CashlessRoutes.listDate(CashlessRoutes.first(call, "mAdmissionDate")));
            c.addProperty("probable_date_of_discharge", CashlessRoutes.listDate(CashlessRoutes.first(call, "mDischargeDate")));
            c.addProperty("bankAccNo", CashlessRoutes.first(call, "mAccountNumber"));
            c.add("files", files);
            c.addProperty("documents", files.size());
            c.addProperty("status", "Claim Received");
            JsonObject saved = CashlessRoutes.newClaim(c);
            CashlessRoutes.keepUploads(call, saved);
            JsonObject o = new JsonObject();
            o.addProperty("status", "SUCCESS");
            o.addProperty("StatusMessage", "Claim " + CashlessRoutes.str(saved, "claimNumber") + " submitted");
            return Reply.json(o);
        }
    }

    /** The documents held for a claim, named by its inward number (or sequence id). */
    Reply claimFiles(Call call) {
        synchronized (CashlessRoutes.class) {
            String no = CashlessRoutes.first(call, "claimInwardNO", "patRefNO");
            for (JsonObject c : CashlessRoutes.claims) {
                if (c.has("files") && (CashlessRoutes.str(c, "inwardNbr").equals(no) || CashlessRoutes.str(c, "claimSeqID").equals(no))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("status", "SUCCESS");
                    o.add("Result", c.get("files"));
                    return Reply.json(o);
                }
            }
            return CashlessRoutes.fail("No documents found for " + no);
        }
    }

    /** One document sent with a claim (named by its inward number or sequence id), as it was sent. */
    Reply claimFile(Call call) {
        synchronized (CashlessRoutes.class) {
            String no = CashlessRoutes.first(call, "claimInwardNO", "patRefNO");
            for (JsonObject c : CashlessRoutes.claims) {
                if (CashlessRoutes.str(c, "inwardNbr").equals(no) || CashlessRoutes.str(c, "claimSeqID").equals(no)) {
                    byte[] data = CashlessRoutes.uploads.get(CashlessRoutes.str(c, "claimSeqID") + "/" + CashlessRoutes.first(call, "fileName"));
                    if (data != null) {
                        return Reply.bytes("application/octet-stream", data);
                    }
                }
            }
            return Reply.status(404, "{\"status\":\"FAIL\",\"StatusMessage\":\"No such document\"}");
        }
    }

    /** The documents the insurer asked for on a claim (its open shortfall), one row a question. */
    Reply shortfallQuestions(Call call) {
        synchronized (CashlessRoutes.class) {
            JsonObject c = claim(CashlessRoutes.first(call, "claimSeqId"));
            if (c == null || !CashlessRoutes.str(c, "shortfallStatus").equals("N")) {
                return CashlessRoutes.fail("No information is required for this claim");
            }
            JsonArray result = new JsonArray();
            for (JsonElement q : c.getAsJsonArray("questions")) {
                JsonObject o = new JsonObject();
                o.addProperty("claimSeqID", CashlessRoutes.str(c, "claimSeqID"));
                o.addProperty("shortfallSeqId", CashlessRoutes.str(c, "shortFallSeqID"));
                o.addProperty("shortfallID", CashlessRoutes.str(c, "shortFallID"));
                o.addProperty("question", q.getAsString());
                o.addProperty("otherQuestion", "");
                o.add("shortFallMultiPath", new JsonArray());
                result.add(o);
            }
            return CashlessRoutes.success(result);
        }
    }

    /** The documents sent for an open shortfall: kept with the claim, which goes back in progress. */
    Reply shortfallDocuments(Call call) {
        synchronized (CashlessRoutes.class) {
            String seq = CashlessRoutes.first(call, "shortfallSeqId");
            for (JsonObject c : CashlessRoutes.claims) {
                if (!seq.isEmpty() && CashlessRoutes.str(c, "shortFallSeqID").equals(seq) && CashlessRoutes.str(c, "shortfallStatus").equals("N")) {
                    JsonArray files = CashlessRoutes.files(call);
                    if (files.size() == 0) {
                        return CashlessRoutes.fail("Please upload the documents");
                    }
                    if (!c.has("files")) {
                        c.add("files", new JsonArray());
                    }
                    c.getAsJsonArray("files").addAll(files);
                    CashlessRoutes.keepUploads(call, c);
                    c.addProperty("documents", c.getAsJsonArray("files").size());
                    c.addProperty("shortfallStatus", "Y");
                    c.addProperty("statusPl", "In Progress");
                    JsonObject o = new JsonObject();
                    o.addProperty("status", "SUCCESS");
                    o.addProperty("StatusMessage", "Documents received");
                    return Reply.json(o);
                }
            }
            return CashlessRoutes.fail("No information is pending for " + seq);
        }
    }

    static JsonObject claim(String claimSeqID) {
        for (JsonObject c : CashlessRoutes.claims) {
            if (!claimSeqID.isEmpty() && CashlessRoutes.str(c, "claimSeqID").equals(claimSeqID)) {
                return c;
            }
        }
        return null;
    }

    /** Deletes one intimation; an unknown id is refused. */
    Reply deleteIntimation(Call call) {
        synchronized (CashlessRoutes.class) {
            String seq = CashlessRoutes.first(call, "mInimationSeqId", "intimationSeqID");
            boolean removed = CashlessRoutes.intimations.removeIf(i -> CashlessRoutes.str(i, "intimationSeqID").equals(seq));
            if (!removed) {
                return CashlessRoutes.fail("No intimation " + seq);
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", "SUCCESS");
            o.addProperty("StatusMessage", "Intimation deleted");
            return Reply.json(o);
        }
    }

    /**
     * Ratings given to settled claims of the service asked ("cashless" or "claims"): a cashless
     * claim is named by its pre-authorisation number, a reimbursement claim by its claim number.
     * A claim's rating is the last one the app sent for it (app_internal_rating), else the insurer's.
     */
    Reply ratings(Call call) {
        synchronized (CashlessRoutes.class) {
            String service = CashlessRoutes.first(call, "service_name");
            boolean cashless = "cashless".equalsIgnoreCase(service);
            JsonArray result = new JsonArray();
            for (JsonObject c : CashlessRoutes.claims) {
                String number = CashlessRoutes.str(c, cashless ? "preauthNumber" : "claimNumber");
                JsonElement given = c.get("given_rating");
                synchronized (HomeRoutes.class) {
                    for (JsonElement e : HomeRoutes.ratings) {
                        JsonObject sent = e.getAsJsonObject();
                        if (service.equalsIgnoreCase(CashlessRoutes.str(sent, "rating_name")) && !number.isEmpty()
                                && number.equals(CashlessRoutes.str(sent, "transaction_details"))) {
                            given = sent.get("given_rating");
                        }
                    }
                }
                if (given != null && CashlessRoutes.str(c, "kind").equals(cashless ? "cashless" : "reimburse")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("transaction_details", number);
                    o.addProperty("given_rating", given.getAsInt());
                    o.addProperty("is_rating_given", "true");
                    result.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("SUCCESS", true);
            o.add("given_ratings", result);
            return Reply.json(o);
        }
    }
}
