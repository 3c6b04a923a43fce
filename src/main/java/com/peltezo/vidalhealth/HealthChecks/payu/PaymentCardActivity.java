/*
 * Presents the payment choices for one transaction, using the stored cards, netbanking list,
 * hashes, params and config that PayUBaseActivity puts on its intent, and turns the chosen option
 * into PayU post data for PaymentsActivity. Each payment path fills the shared paymentParams and
 * signs it with the payment hash, and the same steps follow for all of them: a stored card through
 * payWithCard, the new card dialog or a netbanking row. Each then builds post data with
 * PaymentPostParams and, on code 0, stores the result in payuConfig, starts PaymentsActivity and
 * finishes. Deleting a card runs a chain: the delete request and DeleteCardTask lead to
 * onDeleteCardApiResponse, which fetches the cards again through GetStoredCardTask and ends in
 * onGetStoredCardApiResponse rebuilding the list. consultationId decides whether the consultation
 * id or the incoming flow values are forwarded on the new card and netbanking paths.
 */
package com.peltezo.vidalhealth.HealthChecks.payu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.text.CommonUtils;
import app.core.BaseScreenActivity;
import app.payment.ui.CvvConfirmListener;

import com.payu.india.Model.MerchantWebService;
import com.payu.india.Interfaces.DeleteCardApiListener;
import com.payu.india.Interfaces.GetStoredCardApiListener;
import com.payu.india.Model.PaymentDetails;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PayuResponse;
import com.payu.india.Model.PostData;
import com.payu.india.Payu.Payu;
import com.payu.india.Payu.PayuUtils;
import com.payu.india.PostParams.MerchantWebServicePostParams;
import com.payu.india.PostParams.PaymentPostParams;
import com.payu.india.Tasks.DeleteCardTask;
import com.payu.india.Tasks.GetStoredCardTask;
import com.payu.india.Model.StoredCard;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the stored cards, a new card option and the netbanking list, and starts the payment
 * for the chosen option.
 */
public class PaymentCardActivity extends BaseScreenActivity implements GetStoredCardApiListener, DeleteCardApiListener {

    /**
     * Code of the bank last tapped in the netbanking list, taken from the sorted code list so it
     * matches the name shown in that row.
     */
    public String selectedBank;
    public String className = this.getClass().getName();
    public ListView userCardList;
    public CardAdapter cardAdapter;
    /**
     * Stored cards behind the card list. Card row clicks index into this list by row position, so
     * it has to be the same list the CardAdapter was built from; both are set together in onCreate
     * and in onGetStoredCardApiResponse.
     */
    public ArrayList<StoredCard> storedCards;
    /**
     * Shared by every payment path: each one writes its own card or bank fields and the payment
     * hash into this one object before posting.
     */
    public PaymentParams paymentParams;
    public PayuHashes payuHashes;
    /**
     * Carries the posted data to PaymentsActivity; each successful request overwrites its data
     * with the new response result before it is parcelled.
     */
    public PayuConfig payuConfig;
    public ArrayList<PaymentDetails> netbankingList;
    /**
     * Parallel lists in the order received: index i of names and of codes comes from the same
     * PaymentDetails entry.
     */
    public ArrayList<String> netbankingCodes, netbankingNames;
    public NetbankingAdapter netbankingAdapter;
    public Bundle extras;
    public ListView netbankingListView;
    /**
     * A non-empty value selects the consultation flow, where only this id is forwarded; null or
     * empty forwards the incoming "flow_values" extra instead. onCreate overwrites it from the
     * intent, so it can become null there.
     */
    public String consultationId = "";


    /**
     * Pays with a stored card by its card token rather than a card number, together with the cvv
     * supplied by the caller. The cvv is also written into the StoredCard object itself.
     */
    public static void payWithCard(PaymentCardActivity activity, StoredCard paymentInfo, String cvv) {
        paymentInfo.setCvv(cvv);
        activity.paymentParams.setHash(activity.payuHashes.getPaymentHash());
        activity.paymentParams.setCardToken(paymentInfo.getCardToken());
        activity.paymentParams.setCvv(cvv);
        activity.paymentParams.setCardName(paymentInfo.getCardName());
        activity.paymentParams.setNameOnCard(paymentInfo.getNameOnCard());
        activity.paymentParams.setExpiryMonth(paymentInfo.getExpiryMonth());
        activity.paymentParams.setExpiryYear(paymentInfo.getExpiryYear());
        try {
            // "CC" selects the card payment type for the post data, the same type the new card
            // dialog uses; netbanking uses "NB".
            PaymentPostParams executor = new PaymentPostParams(activity.paymentParams, "CC");
            PostData payUResponse = executor.getPaymentPostParams();
            // Only a code of 0 moves on to PaymentsActivity. Otherwise the result is shown as a
            // toast and this screen stays open. Exceptions from the request are printed and swallowed.
            if (payUResponse.getCode() == 0) {
                // The posted data replaces payuConfig's data just before the config is parcelled
                // for PaymentsActivity.
                activity.payuConfig.setData(payUResponse.getResult());
                // launch payment activity
                Intent paymentIntent = new Intent(activity, PaymentsActivity.class);
                // Unlike the netbanking and new card paths, both the flow values and the
                // consultation id are forwarded here, whichever flow is active.
                paymentIntent.putExtra("flow_values", activity.getIntent().getSerializableExtra("flow_values"));
                paymentIntent.putExtra("payuConfig", activity.payuConfig);
                paymentIntent.putExtra("consultation_id", activity.consultationId);
                // Request code 100 matches the check in onActivityResult; the activity finishes
                // straight after starting PaymentsActivity.
                activity.startActivityForResult(paymentIntent, 100);
                activity.finish();
            } else {
                Toast.makeText(activity, payUResponse.getResult(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last step of the delete chain: the fetched cards replace both the field and the adapter, so
     * the list shows the remaining cards and row positions stay in step with storedCards.
     */
    @Override
    public void onGetStoredCardApiResponse(PayuResponse paymentResponse) {
        cardAdapter = null;
        storedCards = paymentResponse.getStoredCards();
        cardAdapter = new CardAdapter(this, storedCards);
        userCardList.setAdapter(cardAdapter);
    }

    /**
     * Called when DeleteCardTask finishes. A response status code of 0 starts a fresh
     * "get_user_cards" fetch whose result arrives in onGetStoredCardApiResponse.
     */
    @Override
    public void onDeleteCardApiResponse(PayuResponse paymentResponse) {
        /* Check for status */
        Boolean status = paymentResponse.getResponseStatus() != null;
        switch (paymentResponse.getResponseStatus().getCode()) {
            // Only a code of 0 reloads the saved cards. Any other value leaves the list as it is.
            case 0:
                /* Fetch the Save Cards details */
                MerchantWebService payURequest = new MerchantWebService();
                payURequest.setKey(paymentParams.getKey());
                payURequest.setCommand("get_user_cards");
                // Var1 carries the user credentials as passed in, unlike the first details fetch,
                // which sends "default" for null credentials.
                payURequest.setVar1(paymentParams.getUserCredentials());
                payURequest.setHash(payuHashes.getStoredCardsHash());
                // "get_user_cards" is signed with the stored cards hash. Deleting uses the delete
                // card hash, and the first details fetch the payment related details hash.
                PostData payUResponse = new MerchantWebServicePostParams(payURequest).getMerchantWebServicePostParams();
                // When building the fetch gives a non-zero code, no message is shown and the list
                // is left unchanged.
                if (payUResponse.getCode() == 0) {
                    payuConfig.setData(payUResponse.getResult());
                    payuConfig.setEnvironment(payuConfig.getEnvironment());
                    // Performing fetching card info task
                    new GetStoredCardTask(this).execute(payuConfig);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Back goes through the same confirmation as the toolbar home button, so leaving this screen
     * always asks first.
     */
    @Override
    public void onBackPressed() {
        confirmCancel();
    }


    public void confirmCancel() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Do you want to cancel the transaction ?");

        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancelling records 4 in Constants.paymentStatus and finishes; no result code is
                // set on this path.
                Constants.paymentStatus = 4;
                System.out.println("ccccosnss cancel payment ");
                // Both flows end the same way: the screen finishes.
                if (consultationId != null && !consultationId.equalsIgnoreCase("")) {
                    finish();
                } else {
                    finish();
                }
            }

        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Request code 100 is the one used by every PaymentsActivity launch here; its result code and
     * data are passed back unchanged to whoever started this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            setResult(resultCode, data);
            System.out.println("ccccosnss payment card onActivityy");
            finish();
        }
    }

    /**
     * Order matters: the card list is built first, then the header toggles, then the netbanking
     * list, and the params, hashes and config are read again at the end. The extras must hold
     * "payment_params", because the amount text reads from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Netbanking info and Store Cards are being populated here.
        setContentView(R.layout.payment_select);
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // getStringExtra gives null when the extra is absent, so consultationId may end up
                // null; each later check tests for null before comparing.
                consultationId = intent.getStringExtra("consultation_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommonMethods.setBackToolbarWithTitle(this, "Payment");

        userCardList = (ListView) findViewById(R.id.list_view_user_card);
        netbankingListView = (ListView) findViewById(R.id.listview_netbanking);

        extras = getIntent().getExtras();
        // Payu.setInstance is given this activity before any PayU request or task is created on
        // this screen.
        Payu.setInstance(this);
        storedCards = new ArrayList<>();
        // The new list is replaced by the "store_card" extra; if that extra is absent the field is
        // null, which CardAdapter treats as no stored cards.
        storedCards = extras.getParcelableArrayList("store_card");
        cardAdapter = new CardAdapter(this, storedCards);
        userCardList.setAdapter(cardAdapter);

        /* Getting PayUHashes object from the intent */
        payuHashes = extras.getParcelable("payu_hashes");
        paymentParams = extras.getParcelable("payment_params");

        /* Getting PayUConfig parcelable from previous intent */
        payuConfig = extras.getParcelable("payuConfig");
        // A missing config falls back to a new instance so its data can be set after a payment
        // request.
        payuConfig = payuConfig == null ? new PayuConfig() : payuConfig;

        // The same views as the fields above, captured as finals so the click listeners can toggle
        // them.
        final ListView cardsView = (ListView) findViewById(R.id.list_view_user_card);
        final ListView banksView = (ListView) findViewById(R.id.listview_netbanking);

        TextView amount = (TextView) findViewById(R.id.text_view_amount);
        // The amount is shown as paymentParams.getAmount() with a rupee sign in front.
        amount.setText(CommonUtils.newBuilderWithString("\u20B9").append(paymentParams.getAmount()).toString());

        findViewById(R.id.creditCard).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tapping the cards header closes its list when open; otherwise it hides the bank
                // list first, so these toggles never leave both lists open.
                if (cardsView.getVisibility() == View.VISIBLE) {
                    cardsView.setVisibility(View.GONE);
                } else {
                    if (banksView.getVisibility() == View.VISIBLE) {
                        banksView.setVisibility(View.GONE);
                    }
                    cardsView.setVisibility(View.VISIBLE);

                }
            }
        });

        findViewById(R.id.net_banking).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Mirror of the cards toggle: opening the banks list closes the cards list.
                if (banksView.getVisibility() == View.VISIBLE) {
                    banksView.setVisibility(View.GONE);
                } else {
                    if (cardsView.getVisibility() == View.VISIBLE) {
                        cardsView.setVisibility(View.GONE);
                    }
                    banksView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Getting netbanking array list
        extras = getIntent().getExtras();
        // The list is built only when both the bundle and the "netbanking" extra exist; otherwise
        // toasts report the problem and no bank list or click handler is set.
        if (extras != null && extras.getParcelableArrayList("netbanking") != null) {
            netbankingList = new ArrayList<>();
            netbankingList = extras.getParcelableArrayList("netbanking");

            netbankingNames = new ArrayList<String>();
            netbankingCodes = new ArrayList<>();

            // Copies names and codes into parallel lists in the received order.
            for (int i = 0; i < netbankingList.size(); i++) {
                netbankingNames.add(netbankingList.get(i).getBankName());
                netbankingCodes.add(netbankingList.get(i).getBankCode());
            }
            final ArrayList<String> sortedNames = new ArrayList<String>();
            final ArrayList<String> sortedCodes = new ArrayList<>();

            for (int i = 0; i < netbankingNames.size(); i++) {
                sortedNames.add(netbankingNames.get(i));
            }

            // Only the names are sorted, and the codes are then reordered to match. Example: names
            // [HDFC, Axis, ICICI] with codes [H, A, I] sort to [Axis, HDFC, ICICI], the indices
            // become [1, 0, 2], and sortedCodes is [A, H, I].
            Collections.sort(sortedNames);

            ArrayList<Integer> indices = new ArrayList<Integer>();

            // indexOf returns the first match, so two banks with the same name both map to the
            // first one's code.
            for (int i = 0; i < netbankingNames.size(); i++) {
                indices.add(netbankingNames.indexOf(sortedNames.get(i)));
            }

            for (int i = 0; i < indices.size(); i++) {
                sortedCodes.add(netbankingCodes.get(indices.get(i)));
            }

            // The adapter shows the sorted names, and a tapped position is looked up in
            // sortedCodes at the same index, which keeps name and code aligned.
            netbankingAdapter = new NetbankingAdapter(this, sortedNames);
            netbankingListView.setAdapter(netbankingAdapter);

            netbankingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    selectedBank = sortedCodes.get(position);

                    // Netbanking posts with the same payment hash as the card paths; the bank code
                    // and the "NB" type set it apart.
                    paymentParams.setHash(payuHashes.getPaymentHash());
                    paymentParams.setBankCode(selectedBank);

                    try {

                        PaymentPostParams currentExecutor = new PaymentPostParams(paymentParams, "NB");
                        PostData payUResponse = currentExecutor.getPaymentPostParams();
                        if (payUResponse.getCode() == 0) {
                            System.out.println("ccccosnss no error ");
                            payuConfig.setData(payUResponse.getResult());
                            // launch payment activity
                            Intent paymentIntent = new Intent(PaymentCardActivity.this, PaymentsActivity.class);
                            // The consultation flow forwards only the id; otherwise the incoming
                            // flow values are forwarded.
                            if (consultationId != null && !consultationId.equalsIgnoreCase("")) {
                                paymentIntent.putExtra("consultation_id", consultationId);
                            } else {
                                paymentIntent.putExtra("flow_values", getIntent().getSerializableExtra("flow_values"));
                            }
                            paymentIntent.putExtra("payuConfig", payuConfig);

                            startActivityForResult(paymentIntent, 100);
                            finish();

                        } else {
                            // A non-zero code shows the result text and leaves the screen open for
                            // another choice; an exception is printed and also leaves the screen
                            // open.
                            Toast.makeText(PaymentCardActivity.this, payUResponse.getResult(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        } else {
            // A null bundle gets its own toast before the general one, so both messages appear.
            if (extras == null) {
                Toast.makeText(PaymentCardActivity.this, "Bundle is null.", Toast.LENGTH_LONG).show();
            }
            Toast.makeText(PaymentCardActivity.this, "Could not get netbanking list Data from the previous activity", Toast.LENGTH_LONG).show();
        }

        // The params, hashes and config are read again from the same extras and replace the
        // instances read near the top; the click listeners read these fields when tapped, so they
        // use these instances.
        paymentParams = extras.getParcelable("payment_params");
        payuHashes = extras.getParcelable("payu_hashes");

    /* Getting PayUConfig parcelable from previous intent */
        payuConfig = extras.getParcelable("payuConfig");
        payuConfig = payuConfig == null ? new PayuConfig() : payuConfig;


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home triggers the cancel confirmation, and super is still called afterwards for every
        // item.
        switch (item.getItemId()) {
            case android.R.id.home: {
                confirmCancel();
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * An adapter for the netbanking bank names
     */
    public class NetbankingAdapter extends BaseAdapter {
        /**
         * Sorted bank names, matched by position to the listener's sortedCodes.
         */
        public ArrayList<String> bankNames;
        public Context context;

        public NetbankingAdapter(Context context, ArrayList<String> bankNames) {
            this.context = context;
            this.bankNames = bankNames;
        }

        @Override
        public int getCount() {
            return bankNames.size();
        }

        @Override
        public Object getItem(int i) {
            return 0;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are recycled: a new view stores its holder as a tag and a reused view gets it
            // back, so only the label text is set for each position.
            NetbankingItemHolder holder;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.netbanking_list_item, null);
                holder = new NetbankingItemHolder(view);
                view.setTag(holder);
            } else {
                holder = (NetbankingItemHolder) view.getTag();
            }
            holder.label.setText(bankNames.get(i));
            return view;
        }

        public class NetbankingItemHolder {
            public TextView label;

            public NetbankingItemHolder(View view) {
                label = (TextView) view.findViewById(R.id.text_view_netbanking);
            }
        }
    }

    /**
     * for stored cards and the new card entry
     */
    public class CardAdapter extends BaseAdapter {
        /**
         * May be null; getCount and getView both guard for that case.
         */
        public ArrayList<StoredCard> cards;
        public Context context;
        public PayuUtils cardTypeHelper;

        public CardAdapter(Context context, ArrayList<StoredCard> cards) {
            this.context = context;
            this.cards = cards;
            this.cardTypeHelper = new PayuUtils();
        }

        @Override
        public int getCount() {
            // One extra row is always added for the new card entry. Example: two stored cards give
            // a count of 3, rows 0 and 1 are cards and row 2 is the new card; a null list gives 1,
            // just the new card row.
            return cards != null ? this.cards.size() + 1 : 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            CardItemHolder holder;
            // The last position is always the new card row; it is inflated afresh each time rather
            // than reused.
            if (i == this.getCount() - 1) {
                // show new card layout
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.new_card, null);
                // Tapping the new card row opens a dialog whose pay button checks the fields and
                // then posts a "CC" payment.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        final Dialog dialog = new Dialog(PaymentCardActivity.this);
                        final EditText cardName = (EditText) CommonUtils.setupDialogView(dialog, 1, R.layout.new_card_layout, R.id.card_name_et);
                        // Only the name field is filtered; CharacterFilter rejects any input that
                        // holds surrogates or other symbols.
                        cardName.setFilters(new InputFilter[]{new CharacterFilter()});
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.findViewById(R.id.make_payment).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String cardNumber = ((EditText) dialog.findViewById(R.id.card_number_et)).getText().toString();
                                String nameOnCard = cardName.getText().toString();
                                String month = ((EditText) dialog.findViewById(R.id.card_month_et)).getText().toString();
                                String year = ((EditText) dialog.findViewById(R.id.card_year_et)).getText().toString();
                                String cvv = ((EditText) dialog.findViewById(R.id.card_cvv_et)).getText().toString();

                                // Each flag is set only when the trimmed text parses as a number.
                                boolean monthIsNumber = false;
                                try {
                                    Double.parseDouble(month.trim());
                                    monthIsNumber = true;
                                } catch (NumberFormatException e) {
                                    // month is not a number
                                }
                                boolean yearIsNumber = false;
                                try {
                                    Double.parseDouble(year.trim());
                                    yearIsNumber = true;
                                } catch (NumberFormatException e) {
                                    // year is not a number
                                }

                                // Checks run in order, and only the first one that fails shows a
                                // toast; nothing is posted until all of them pass. Example: name
                                // "A B", a card number accepted by CommonMethods.isNumeric, month
                                // "07", year "29" and cvv "123" pass every check.
                                if (nameOnCard.length() == 0) {
                                    Toast.makeText(PaymentCardActivity.this, "Card Name is missing.", Toast.LENGTH_SHORT).show();
                                } else if (cardNumber.length() == 0) {
                                    Toast.makeText(PaymentCardActivity.this, "Card Number is missing.", Toast.LENGTH_SHORT).show();
                                } else if (!CommonMethods.isNumeric(cardNumber.trim())) {
                                    Toast.makeText(PaymentCardActivity.this, "Card number is not valid.", Toast.LENGTH_SHORT).show();
                                } else if (!(month.trim().length() == 2) || !monthIsNumber) {
                                    Toast.makeText(PaymentCardActivity.this, "(MM) is not valid. ", Toast.LENGTH_SHORT).show();
                                } else if (!(year.trim().length() == 2) || !yearIsNumber) {
                                    Toast.makeText(PaymentCardActivity.this, "(YY) is not valid.", Toast.LENGTH_SHORT).show();
                                } else if (cvv.trim().length() != 3) {
                                    Toast.makeText(PaymentCardActivity.this, "CVV must be of three digits.", Toast.LENGTH_SHORT).show();
                                } else if (!CommonMethods.isNumeric(cvv.trim())) {
                                    Toast.makeText(PaymentCardActivity.this, "CVV is not valid.", Toast.LENGTH_SHORT).show();
                                }else {
                                    // capture the new card details
                                    CheckBox ch = (CheckBox) dialog.findViewById(R.id.storecard);
                                    // The store card flag is 1 when the box is checked and 0
                                    // otherwise.
                                    paymentParams.setStoreCard(ch.isChecked() ? 1 : 0);
                                    paymentParams.setHash(payuHashes.getPaymentHash());
                                    paymentParams.setCardNumber(cardNumber);
                                    paymentParams.setNameOnCard(nameOnCard);
                                    // The card name sent is the same text as the name on card.
                                    paymentParams.setCardName(nameOnCard);
                                    paymentParams.setExpiryMonth(month);
                                    // The two-digit year is passed with "20" to
                                    // CommonUtils.concatTwoStrings to form the expiry year.
                                    String expiryYear = CommonUtils.concatTwoStrings("20", year);
                                    paymentParams.setExpiryYear(expiryYear);
                                    paymentParams.setCvv(cvv);

                                    try {
                                        PaymentPostParams currentExecutor = new PaymentPostParams(paymentParams, "CC");
                                        
                                        PostData payUResponse = currentExecutor.getPaymentPostParams();
                                        // On code 0 the post data goes into payuConfig and
                                        // PaymentsActivity starts with request code 100; on any
                                        // other code the result is shown as a toast and the dialog
                                        // stays open.
                                        if (payUResponse.getCode() == 0) {
                                            payuConfig.setData(payUResponse.getResult());
                                            System.out.println("ccccosnss payment card "+consultationId);
                                            Intent paymentIntent = new Intent(PaymentCardActivity.this, PaymentsActivity.class);
                                            if (consultationId != null && !consultationId.equalsIgnoreCase("")) {
                                                paymentIntent.putExtra("consultation_id", consultationId);
                                            } else {
                                                paymentIntent.putExtra("flow_values", getIntent().getSerializableExtra("flow_values"));
                                            }
                                            paymentIntent.putExtra("payuConfig", payuConfig);

                                            startActivityForResult(paymentIntent, 100);
                                            finish();
                                        } else {
                                            Toast.makeText(PaymentCardActivity.this, payUResponse.getResult(), Toast.LENGTH_LONG).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        dialog.show();

                    }
                });

            } else if (this.cards != null && i < this.cards.size()) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.user_card_item, null);
                holder = new CardItemHolder(view);
                view.setTag(holder);
                // The holder keeps its row position so its clicks can find the card in
                // storedCards.
                holder.position = i;
                // The icon follows the type string returned for the card bin. "MAES" and "SMAE" share
                // one icon, and unlisted types get the generic card icon.
                String cardType = this.cardTypeHelper.getIssuer(this.cards.get(i).getCardBin());
                switch (cardType) {
                    case "VISA":
                        holder.cardIcon.setImageResource(R.mipmap.visa);
                        break;
                    case "MAST":
                        holder.cardIcon.setImageResource(R.mipmap.master);
                        break;
                    case "DINR":
                        holder.cardIcon.setImageResource(R.mipmap.diner);
                        break;
                    case "AMEX":
                        holder.cardIcon.setImageResource(R.mipmap.amex);
                        break;
                    case "MAES":
                    case "SMAE":
                        holder.cardIcon.setImageResource(R.mipmap.maestro);
                        break;
                    case "JCB":
                        holder.cardIcon.setImageResource(R.mipmap.jcb);
                        break;
                    case "LASER":
                        holder.cardIcon.setImageResource(R.mipmap.laser);
                        break;
                    case "DISCOVER":
                        holder.cardIcon.setImageResource(R.mipmap.discover);
                        break;
                    default:
                        holder.cardIcon.setImageResource(R.mipmap.card);
                        break;
                }
                // Only the masked card number is shown in the row.
                holder.cardNumber.setText(this.cards.get(i).getMaskedCardNumber());
            }
            return view;
        }

        /**
         * One holder per stored card row, handling both the trash icon and the row body through a
         * single onClick.
         */
        public class CardItemHolder implements View.OnClickListener {
            public ImageView cardIcon;
            public TextView cardNumber;
            public ImageView trashIcon;
            public LinearLayout rowLayout;
            public int position;

            public CardItemHolder(View view) {
                this.cardIcon = (ImageView) view.findViewById(R.id.image_view_card_icon);
                this.cardNumber = (TextView) view.findViewById(R.id.text_view_card_number);

                this.trashIcon = (ImageView) view.findViewById(R.id.image_view_card_trash);
                this.rowLayout = (LinearLayout) view.findViewById(R.id.linear_layout_row);
                LinearLayout cvv_paynow = (LinearLayout) view.findViewById(R.id.linear_layout_cvv_paynow);

                Button payButton = (Button) view.findViewById(R.id.button_pay_now);

                // The trash icon and the row share this listener; onClick tells them apart by view
                // id.
                this.trashIcon.setOnClickListener(this);
                this.rowLayout.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Deleting posts "delete_user_card" with the card token and the delete card hash.
                // On code 0 the DeleteCardTask result arrives in onDeleteCardApiResponse, which
                // reloads the list; a non-zero code shows nothing.
                if (view.getId() == R.id.image_view_card_trash) {
                    // delete card
                    StoredCard paymentInfo = storedCards.get(position);
                    MerchantWebService deleteCardRequest = new MerchantWebService();
                    deleteCardRequest.setKey(paymentParams.getKey());
                    deleteCardRequest.setCommand("delete_user_card");
                    deleteCardRequest.setVar1(paymentParams.getUserCredentials());
                    deleteCardRequest.setVar2(paymentInfo.getCardToken());
                    deleteCardRequest.setHash(payuHashes.getDeleteCardHash());

                    PostData payUResponse = new MerchantWebServicePostParams(deleteCardRequest).getMerchantWebServicePostParams();
                    if (payUResponse.getCode() == 0) {
                        payuConfig.setData(payUResponse.getResult());
                        payuConfig.setEnvironment(payuConfig.getEnvironment());

                        // Performing Deleting card info task
                        new DeleteCardTask(PaymentCardActivity.this).execute(payuConfig);
                    }

                } else if (view.getId() == R.id.linear_layout_row) {
                    // launch cvv dialog
                    StoredCard paymentInfo = storedCards.get(position);
                    // Tapping the row opens the cvv dialog for that card with its masked number;
                    // the pay button's listener receives this activity, the dialog and the chosen
                    // card.
                    final Dialog dialog = new Dialog(PaymentCardActivity.this, R.style.FullHeightDialog);
                    dialog.setContentView(R.layout.card_dialog);
                    dialog.setCancelable(true);

                    ((TextView) dialog.findViewById(R.id.card_number)).setText(paymentInfo.getMaskedCardNumber());

                    dialog.findViewById(R.id.make_payment).setOnClickListener(new CvvConfirmListener(PaymentCardActivity.this, dialog, paymentInfo));
                    dialog.show();
                }
            }
        }
    }

    /**
     * Rejects surrogate characters and other symbols (such as emoji) in the card name.
     */
    public class CharacterFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Each call checks only the characters being inserted, from start to end.
            for (int index = start; index < end; index++) {
                int type = Character.getType(source.charAt(index));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    // An empty string drops the whole inserted chunk, not just the bad character,
                    // so pasting "Ann" followed by an emoji inserts nothing.
                    return "";
                }
            }
            // Returning null keeps the input as typed, as the InputFilter contract defines.
            return null;
        }

    }


}
