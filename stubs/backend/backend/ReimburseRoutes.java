package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part reimburse: reimbursement claims. It answers from the claim data CashlessRoutes keeps
 * (policy groups, intimations, claims): the intimations of a policy group, the ongoing and
 * settled reimbursement claims, the ratings given to settled claims, deleting an intimation and
 * receiving a new claim.
 */
public final class ReimburseRoutes implements Routes {

    @Override
    public void register(Router r) {
        for (String p : CashlessRoutes.PREFIXES) {
            CashlessRoutes.post(r, p + "/claimdashboard", this::intimationList);
            CashlessRoutes.post(r, p + "/ClaimSummaryDetails", this::ongoing);
            CashlessRoutes.post(r, p + "/selectSubClaimList", this::history);
            CashlessRoutes.post(r, p + "/deleteintimation", this::deleteIntimation);
        }
        CashlessRoutes.post(r, "//api/hospital-app/rating/check_rating", this::ratings);
        CashlessRoutes.post(r, "/api/hospital-app/rating/check_rating", this::ratings);
    }

    /** The intimations of the policy group. */
    Reply intimationList(Call call) {
        synchronized (CashlessRoutes.class) {
            String group = CashlessRoutes.first(call, "mPolicyGroupSeqId", "policyGrpSeqID");
            if (CashlessRoutes.group(group) == null) {
                return CashlessRoutes.fail("No policy found");
            }
            JsonArray result = new JsonArray();
            for (JsonObject i : CashlessRoutes.intimations) {
                if (CashlessRoutes.str(i, "group").equals(group)) {
                    result.add(i);
                }
            }
            return CashlessRoutes.success(result);
        }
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
        synchronized (CashlessRoutes.class) {
            String group = CashlessRoutes.first(call, "policyGrpSeqID", "mPolicyGroupSeqId", "policyGrpSeqId");
            if (CashlessRoutes.group(group) == null) {
                return CashlessRoutes.fail("No policy found");
            }
            JsonArray result = new JsonArray();
            for (JsonObject c : CashlessRoutes.claims) {
                if (CashlessRoutes.str(c, "kind").equals("reimburse") && CashlessRoutes.str(c, "group").equals(group)
                        && CashlessRoutes.isClosed(c) == closed) {
                    result.add(c);
                }
            }
            return CashlessRoutes.success(result);
        }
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
     */
    Reply ratings(Call call) {
        synchronized (CashlessRoutes.class) {
            boolean cashless = "cashless".equalsIgnoreCase(CashlessRoutes.first(call, "service_name"));
            JsonArray result = new JsonArray();
            for (JsonObject c : CashlessRoutes.claims) {
                if (c.has("given_rating") && CashlessRoutes.str(c, "kind").equals(cashless ? "cashless" : "reimburse")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("transaction_details", CashlessRoutes.str(c, cashless ? "preauthNumber" : "claimNumber"));
                    o.addProperty("given_rating", c.get("given_rating").getAsInt());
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
