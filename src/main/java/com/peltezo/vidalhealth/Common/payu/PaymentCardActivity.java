/*
 * Shows a payment screen for the amount in the PayU PaymentParams passed in the launching Intent,
 * paid by a saved card, a newly entered card or netbanking. onCreate reads the stored cards,
 * hashes, params and PayuConfig from the Intent extras and fills two list views; tapping one
 * list's header row opens it and closes the other. Each payment path writes its fields into the
 * shared paymentParams, builds post data with PaymentPostParams, stores it in payuConfig, starts
 * PaymentsActivity with request code 100 and finishes. Deleting a saved card runs DeleteCardTask,
 * then onDeleteCardApiResponse, GetStoredCardTask and onGetStoredCardApiResponse, which rebuilds
 * the card adapter. Back and the toolbar home item both open a confirmation dialog whose
 * destination depends on whether a consultation id came in.
 */
package com.peltezo.vidalhealth.Common.payu;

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
import android.view.Window;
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

import app.core.BaseScreenActivity;
import app.core.listener.PayNowClickListener;

import com.payu.india.Interfaces.DeleteCardApiListener;
import com.payu.india.Interfaces.GetStoredCardApiListener;
import com.payu.india.Model.MerchantWebService;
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
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationConfirm;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as the listener for both PayU tasks it starts: DeleteCardTask reports to
 * onDeleteCardApiResponse and GetStoredCardTask to onGetStoredCardApiResponse, because both are
 * constructed with this activity.
 */
public class PaymentCardActivity extends BaseScreenActivity implements GetStoredCardApiListener,
        DeleteCardApiListener {

    public ListView cardListView, netbankingListView;
    public CardAdapter cardAdapter;
    public NetbankingAdapter netbankingAdapter;
    /**
     * Same list object the CardAdapter holds, so an adapter row position indexes this list
     * directly. Both are replaced together in onGetStoredCardApiResponse.
     */
    public ArrayList<StoredCard> storedCards;
    public ArrayList<PaymentDetails> netbankingList;
    /**
     * Source of the payment, delete-card and stored-cards hashes. It is read from the extras in
     * onCreate and used by every request built here.
     */
    public PayuHashes payuHashes;
    /**
     * Shared by all three payment paths. Each path sets only the fields it needs before building
     * post data.
     */
    public PaymentParams paymentParams;

    /**
     * A non-empty value sends the consultation_id extra onward and makes the cancel dialog return
     * to NewConsultationConfirm. Otherwise the flow_values extra is forwarded; processCardPayment
     * forwards both.
     */
    public String consultationId = "";
    public String className = this.getClass().getName();

    public ArrayList<String> bankNames;
    public ArrayList<String> bankCodes;
    public Bundle extras;

    /**
     * Bank code of the last tapped netbanking row, taken from sortedBankCodes at that row's
     * position.
     */
    public String selectedBank;
    /**
     * Carries the post data of the next request. Each request overwrites it with setData before
     * the config is passed on.
     */
    public PayuConfig payuConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_select);
        try {

            Intent intent = getIntent();
            if (intent != null) {
                // getStringExtra returns null when the extra is absent, and every later check
                // treats null like an empty id.
                consultationId = intent.getStringExtra("consultation_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommonMethods.setBackToolbarWithTitle(this,"Payment");
        cardListView = findViewById(R.id.list_view_user_card);
        netbankingListView = findViewById(R.id.listview_netbanking);
        // The card list, hashes, params and config below are all read from this bundle, so the
        // launching Intent must carry them.
        extras = getIntent().getExtras();
        // Hands this activity to Payu.setInstance before any PayU task or post-params builder
        // runs.
        Payu.setInstance(this);

        storedCards = new ArrayList<>();
        // Replaces the empty list just created. A missing store_card extra leaves storedCards
        // null, and CardAdapter then shows only the new-card row.
        storedCards = extras.getParcelableArrayList("store_card");
        cardAdapter = new CardAdapter(this, storedCards);
        cardListView.setAdapter(cardAdapter);
        // These three values are read again from the same bundle at the end of onCreate.
        payuHashes = extras.getParcelable("payu_hashes");
        paymentParams = extras.getParcelable("payment_params");
        payuConfig = extras.getParcelable("payuConfig");
        // A missing payuConfig extra is replaced by an empty PayuConfig, so the later setData
        // calls never run on null.
        if (payuConfig == null) {
            payuConfig = new PayuConfig();
        }


        // Get the list views for credit card and netbanking
        final ListView listCards = findViewById(R.id.list_view_user_card);
        final ListView listBanks = findViewById(R.id.listview_netbanking);

        // Get the amount textview and set the amount
        TextView amountLabel = findViewById(R.id.text_view_amount);
        // Prefixes the amount with the rupee sign. paymentParams is dereferenced here, so the
        // payment_params extra is required.
        amountLabel.setText("\u20b9" + paymentParams.getAmount());

        // Get the credit card row and show or hide the card list on click
        View creditCardRow = findViewById(R.id.creditCard);
        // Tapping the card row toggles the card list. When it opens the card list it first hides
        // the netbanking list, so a tap never opens one list while the other stays open.
        creditCardRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (listCards.getVisibility() == View.VISIBLE)
                {
                    listCards.setVisibility(View.GONE);
                }
                else
                {
                    if (listBanks.getVisibility() == View.VISIBLE)
                    {
                        listBanks.setVisibility(View.GONE);
                    }
                    listCards.setVisibility(View.VISIBLE);
                }
            }
        });

        // Get the netbanking row and show or hide the bank list on click
        View netbankingRow = findViewById(R.id.net_banking);
        // Mirror of the card-row handler with the two lists swapped.
        netbankingRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (listBanks.getVisibility() == View.VISIBLE)
                {
                    listBanks.setVisibility(View.GONE);
                }
                else
                {
                    if (listCards.getVisibility() == View.VISIBLE)
                    {
                        listCards.setVisibility(View.GONE);
                    }
                    listBanks.setVisibility(View.VISIBLE);
                }
            }
        });

        extras = getIntent().getExtras();
        // Both the bundle and its netbanking list must exist. Otherwise no netbanking adapter or
        // click listener is set, and the user only sees toasts.
        if (extras != null && extras.getParcelableArrayList("netbanking") != null) {
            netbankingList = new ArrayList<PaymentDetails>();
            netbankingList = extras.getParcelableArrayList("netbanking");

            bankNames = new ArrayList<String>();
            bankCodes = new ArrayList<String>();
            // Splits the PaymentDetails into parallel name and code lists that share indexes. For
            // example, index 2 holds one bank's name in bankNames and that same bank's code in
            // bankCodes.
            for (int i = 0; i < netbankingList.size(); i++) {
                bankNames.add(netbankingList.get(i).getBankName());
                bankCodes.add(netbankingList.get(i).getBankCode());
            }

            ArrayList<String> sortedBankNames = new ArrayList<String>();
            ArrayList<String> sortedBankCodes = new ArrayList<String>();

            for (int i = 0; i < bankNames.size(); i++) {
                sortedBankNames.add(bankNames.get(i));
            }
            // Only the names are sorted. The codes are realigned below by looking up each sorted
            // name in the unsorted list.
            Collections.sort(sortedBankNames);

            ArrayList<Integer> indexNames = new ArrayList<Integer>();
            for (int i = 0; i < bankNames.size(); i++) {
                // indexOf gives each sorted name's original index. Example: names [Zeta, Alpha]
                // with codes [Z1, A1] sort to [Alpha, Zeta], giving indexes [1, 0] and codes [A1,
                // Z1]. If two banks share a name, both resolve to the first match and get the same
                // code.
                indexNames.add(bankNames.indexOf(sortedBankNames.get(i)));
            }
            for (int i = 0; i < indexNames.size(); i++) {
                sortedBankCodes.add(bankCodes.get(indexNames.get(i)));
            }

            // The adapter shows sortedBankNames, whose positions match sortedBankCodes, so a
            // tapped position selects the code of the bank shown in that row.
            netbankingAdapter = new NetbankingAdapter(this, sortedBankNames);
            netbankingListView.setAdapter(netbankingAdapter);

            netbankingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedBank = sortedBankCodes.get(position);

                    // Netbanking uses the payment hash and the chosen bank code. PaymentPostParams
                    // is then built with the NB mode string.
                    paymentParams.setHash(payuHashes.getPaymentHash());
                    paymentParams.setBankCode(selectedBank);
                    try {
                        PostData result = new PaymentPostParams(
                                paymentParams, "NB").getPaymentPostParams();

                        // A zero code means the post data was built and getResult() holds it. Any
                        // other code puts a message in getResult(), which is shown as a toast with
                        // duration 1, the value of Toast.LENGTH_LONG.
                        if (result.getCode() == 0) {
                            payuConfig.setData(result.getResult());
                            Intent intent = new Intent(PaymentCardActivity.this,
                                    PaymentsActivity.class);
                            // Forwards either the consultation id or the flow_values extra, never
                            // both, depending on whether consultationId is non-empty.
                            if (consultationId != null && !consultationId.equalsIgnoreCase("")) {
                                intent.putExtra("consultation_id", consultationId);
                            } else {
                                intent.putExtra("flow_values", getIntent().getSerializableExtra("flow_values"));
                            }
                            intent.putExtra("payuConfig", payuConfig);
                            // Request code 100 is the one onActivityResult checks. finish() then
                            // closes this screen once PaymentsActivity has been launched.
                            startActivityForResult(intent, 100);
                            finish();
                        } else {
                            Toast.makeText(PaymentCardActivity.this,
                                    result.getResult(), 1).show();
                        }
                    } catch (Exception e) {
                        // Any exception while building post data is only printed, so the user sees
                        // nothing.
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // With no bundle, both toasts appear, the null-bundle one first.
            if (extras == null) {
                Toast.makeText(PaymentCardActivity.this, "Bundle is null.", Toast.LENGTH_LONG).show();
            }
            Toast.makeText(PaymentCardActivity.this,
                    "Could not get netbanking list Data from the previous activity", 1).show();
        }

        // Reads the three values again from the same bundle, with the same empty-PayuConfig
        // fallback, so the fields end onCreate holding the bundle's values.
        paymentParams = extras.getParcelable("payment_params");
        payuHashes = extras.getParcelable("payu_hashes");
        payuConfig = extras.getParcelable("payuConfig");
        if (payuConfig == null) {
            payuConfig = new PayuConfig();
        }
    }



    /**
     * Lists each stored card followed by one extra row for entering a new card. The new-card row
     * is always at the last position.
     */
    public class CardAdapter extends BaseAdapter {
        /**
         * PayuUtils instance used only to turn a card BIN into an issuer code, which selects the
         * row icon.
         */
        public PayuUtils brandResolver;
        public Context context;
        public ArrayList<StoredCard> cards;

        public CardAdapter(Context context, ArrayList<StoredCard> cards) {
            this.context = context;
            this.cards = cards;
            brandResolver = new PayuUtils();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // getCount is cards.size() + 1. With two stored cards, positions 0 and 1 are cards and
            // position 2 is the new-card row. With a null list, only position 0 exists and it is
            // the new-card row.
            int count = getCount();

            // A fresh view is inflated on every call instead of reusing convertView, so each row's
            // listeners and holder are bound to the current position.
            if (position == count - 1) {
                // new card
                convertView = ((LayoutInflater) this.context.
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                        inflate(R.layout.new_card, null);
                // The new-card row opens a title-less dialog that collects name, number, expiry
                // and CVV. Tapping outside the dialog dismisses it.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // for new card
                        final Dialog dialog = new Dialog(PaymentCardActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.new_card_layout);
                        EditText cardNameEt = (EditText) dialog.findViewById(R.id.card_name_et);
                        // CardNameFilter drops any typed or pasted chunk that contains an emoji or
                        // other symbol character.
                        cardNameEt.setFilters(new InputFilter[]{new CardNameFilter()});
                        dialog.setCanceledOnTouchOutside(true);

                        dialog.findViewById(R.id.make_payment).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String cardNumberInput = ((EditText) dialog.findViewById(R.id.card_number_et)).getText().toString();
                                String cardNameInput = cardNameEt.getText().toString();

                                String cardMonthInput = ((EditText) dialog.findViewById(R.id.card_month_et)).getText().toString();
                                String cardYearInput = ((EditText) dialog.findViewById(R.id.card_year_et)).getText().toString();
                                String cardCvvInput = ((EditText) dialog.findViewById(R.id.card_cvv_et)).getText().toString();

                                // Checks run in a fixed order and stop at the first failure with a
                                // toast: name, number, month, year, CVV length, CVV digits.
                                // paymentParams changes only when all of them pass.
                                if (cardNameInput.length() == 0) {
                                    Toast.makeText(PaymentCardActivity.this,
                                            "Card Name is missing.", Toast.LENGTH_SHORT).show();

                                } else if (cardNumberInput.length() == 0) {
                                    Toast.makeText(PaymentCardActivity.this,
                                            "Card Number is missing.", Toast.LENGTH_SHORT).show();
                                }
                                else if(!CommonMethods.isValidNumber(cardNumberInput.trim()))
                                {
                                    Toast.makeText(PaymentCardActivity.this,
                                            "Card number is not valid.", Toast.LENGTH_SHORT)
                                            .show();
                                }
                                else if (cardMonthInput.trim().length() == 2)
                                {
                                    boolean isNumeric =  true;
                                    try {
                                        // The parsed value is discarded. Parsing only detects
                                        // non-numeric input through NumberFormatException.
                                        double num = Double.parseDouble(cardMonthInput.trim());
                                    } catch (NumberFormatException e) {
                                        isNumeric = false;
                                    }
                                    if(isNumeric)
                                    {
                                        // The year follows the same two-character numeric rule as
                                        // the month. Both kinds of failure show the same YY toast.
                                        if (cardYearInput.trim().length() == 2) {
                                            isNumeric =  true;
                                            try {
                                                double num = Double.parseDouble(cardYearInput.trim());
                                            } catch (NumberFormatException e) {
                                                isNumeric = false;
                                            }
                                            if(isNumeric)
                                            {
                                                // The CVV must be exactly three trimmed characters
                                                // and must also pass CommonMethods.isValidNumber.
                                                if (cardCvvInput.trim().length() == 3) {

                                                    if(CommonMethods.isValidNumber(cardCvvInput.trim()))
                                                    {
                                                        // The store-card checkbox maps to 1 when checked and
                                                        // 0 when not.
                                                        boolean storeCard = ((CheckBox) dialog.findViewById(R.id.storecard)).isChecked();
                                                        paymentParams.setStoreCard(storeCard ? 1 : 0);
                                                        paymentParams.setHash(payuHashes.getPaymentHash());
                                                        paymentParams.setCardNumber(cardNumberInput);
                                                        paymentParams.setNameOnCard(cardNameInput);
                                                        // The typed name is used both as the name on card
                                                        // and as the card name.
                                                        paymentParams.setCardName(cardNameInput);
                                                        paymentParams.setExpiryMonth(cardMonthInput);
                                                        // The two-digit year is prefixed with 20, so 27
                                                        // becomes 2027.
                                                        paymentParams.setExpiryYear("20" + cardYearInput);
                                                        paymentParams.setCvv(cardCvvInput);
                                                        try {
                                                            // The CC mode string builds card post data. Success
                                                            // and failure are handled the same way as on the
                                                            // netbanking path.
                                                            PostData result = new PaymentPostParams(
                                                                    paymentParams, "CC").getPaymentPostParams();

                                                            if (result.getCode() == 0) {
                                                                payuConfig.setData(result.getResult());
                                                                Intent intent = new Intent(PaymentCardActivity.this,
                                                                        PaymentsActivity.class);

                                                                if (consultationId != null && !consultationId.equalsIgnoreCase("")) {
                                                                    intent.putExtra("consultation_id", consultationId);
                                                                } else {
                                                                    intent.putExtra("flow_values", getIntent().getSerializableExtra("flow_values"));
                                                                }
                                                                intent.putExtra("payuConfig", payuConfig);
                                                                startActivityForResult(intent, 100);
                                                                finish();
                                                            } else {
                                                                Toast.makeText(PaymentCardActivity.this,
                                                                        result.getResult(), 1).show();
                                                            }
                                                        } catch (Exception e) {
                                                            // As on the netbanking path, exceptions are only
                                                            // printed.
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    else
                                                    {
                                                        Toast.makeText(PaymentCardActivity.this,
                                                                "CVV is not valid.", Toast.LENGTH_SHORT)
                                                                .show();
                                                    }

                                                } else {
                                                    Toast.makeText(PaymentCardActivity.this,
                                                            "CVV must be of three digits.", Toast.LENGTH_SHORT)
                                                            .show();
                                                }
                                            }
                                            else
                                            {
                                                Toast.makeText(PaymentCardActivity.this,
                                                        "(YY) is not valid.", Toast.LENGTH_SHORT)
                                                        .show();
                                            }
                                        }
                                        else
                                        {
                                            Toast.makeText(PaymentCardActivity.this,
                                                    "(YY) is not valid.", Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    }
                                    else
                                    {
                                        Toast.makeText(PaymentCardActivity.this,
                                                "(MM) is not valid. ", Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                }
                                else
                                {
                                    Toast.makeText(PaymentCardActivity.this,
                                            "(MM) is not valid. ", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        });
                        dialog.show();
                    }
                });
            } else if (cards != null && position < cards.size()) {
                //card
                convertView = ((LayoutInflater) this.context.
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                        inflate(R.layout.user_card_item, null);
                // The holder keeps this row's position for its click handler, which uses it to
                // index storedCards.
                CardViewHolder holder = new CardViewHolder(convertView);
                convertView.setTag(holder);
                holder.position = position;

                // getIssuer maps the stored card's BIN to an issuer code, and the switch picks the
                // matching icon. MAES and SMAE both use the maestro icon, and any other code gets
                // the generic card icon.
                String brand = brandResolver.getIssuer(
                        cards.get(position).getCardBin());
                switch (brand) {
                    case "VISA":
                        holder.iconView.setImageResource(R.mipmap.visa);
                        break;
                    case "MAST":
                        holder.iconView.setImageResource(R.mipmap.master);
                        break;
                    case "AMEX":
                        holder.iconView.setImageResource(R.mipmap.amex);
                        break;
                    case "DINR":
                        holder.iconView.setImageResource(R.mipmap.diner);
                        break;
                    case "DISCOVER":
                        holder.iconView.setImageResource(R.mipmap.discover);
                        break;
                    case "JCB":
                        holder.iconView.setImageResource(R.mipmap.jcb);
                        break;
                    case "MAES":
                        holder.iconView.setImageResource(R.mipmap.maestro);
                        break;
                    case "LASER":
                        holder.iconView.setImageResource(R.mipmap.laser);
                        break;
                    case "SMAE":
                        holder.iconView.setImageResource(R.mipmap.maestro);
                        break;
                    default:
                        holder.iconView.setImageResource(R.mipmap.card);
                }

                // Only the masked number is shown on the row.
                holder.numberView.setText(cards.get(position).getMaskedCardNumber());
            }


            return convertView;
        }

        @Override
        public int getCount() {
            // One more than the number of stored cards, for the new-card row. A null list counts
            // as empty, giving 1.
            int count = 1;
            if (cards != null) {
                count += cards.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // No item objects are exposed; rows read cards directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Binds one stored-card row and handles its two tappable areas. The trash icon deletes the
         * card, and the rest of the row opens a dialog whose pay button is handled by
         * PayNowClickListener.
         */
        public class CardViewHolder implements View.OnClickListener {
            public ImageView iconView, trashView;
            public TextView numberView;
            public LinearLayout rowView;

            /**
             * Set by getView right after construction. The click handler relies on it to find this
             * row's card.
             */
            public int position;

            public CardViewHolder(View view) {
                iconView = (ImageView) view.findViewById(R.id.image_view_card_icon);
                numberView = (TextView) view.findViewById(R.id.text_view_card_number);
                trashView = (ImageView) view.findViewById(R.id.image_view_card_trash);
                rowView = (LinearLayout) view.findViewById(R.id.linear_layout_row);
                LinearLayout linearLayout2 = view.findViewById(R.id.linear_layout_cvv_paynow);
                Button paynowButton = view.findViewById(R.id.button_pay_now);
                trashView.setOnClickListener(this);
                rowView.setOnClickListener(this);
            }


            @Override
            public void onClick(View v) {
                // Deleting uses the card at this row's position in storedCards. The list is
                // refreshed only when the delete request's result.getCode() is zero; otherwise nothing
                // visible happens.
                if (v.getId() == R.id.image_view_card_trash) {
                    final int deletePosition = position;

                    // delete card
                    StoredCard card = storedCards.get(deletePosition);
                    // The delete request carries the merchant key, the user credentials as var1,
                    // the card token as var2 and the delete-card hash.
                    MerchantWebService deleteCardRequest = new MerchantWebService();
                    deleteCardRequest.setKey(paymentParams.getKey());
                    deleteCardRequest.setCommand("delete_user_card");
                    deleteCardRequest.setVar1(paymentParams.getUserCredentials());
                    deleteCardRequest.setVar2(card.getCardToken());
                    deleteCardRequest.setHash(payuHashes.getDeleteCardHash());
                    PostData result = new MerchantWebServicePostParams(deleteCardRequest).getMerchantWebServicePostParams();
                    if (result.getCode() == 0) {
                        payuConfig.setData(result.getResult());
                        payuConfig.setEnvironment(payuConfig.getEnvironment());

                        // The task reports back through onDeleteCardApiResponse, because this
                        // activity is its listener.
                        new DeleteCardTask(PaymentCardActivity.this).execute(payuConfig);
                    }
                } else if (v.getId() == R.id.linear_layout_row) {

                    int selectedCardPosition = position;
                    final StoredCard cardInfo = storedCards.get(selectedCardPosition);
                    // Full-height dialog showing the chosen card's masked number. Its pay button
                    // gets a PayNowClickListener built with this activity, the dialog and that
                    // card.
                    final Dialog dialog = new Dialog(PaymentCardActivity.this, R.style.FullHeightDialog);
                    dialog.setContentView(R.layout.card_dialog);
                    dialog.setCancelable(true);
                    TextView cardNumberTv = dialog.findViewById(R.id.card_number);
                    cardNumberTv.setText(cardInfo.getMaskedCardNumber());
                    dialog.findViewById(R.id.make_payment).setOnClickListener(new PayNowClickListener(PaymentCardActivity.this, dialog, cardInfo));
                    dialog.show();
                }

            }
        }


    }



    /**
     * Shows bank names only. The matching codes stay in onCreate's sortedBankCodes, aligned with
     * these names by position.
     */
    public class NetbankingAdapter extends BaseAdapter {
        public Context context;
        public ArrayList<String> bankNames;

        public NetbankingAdapter(Context context, ArrayList<String> bankNames) {
            this.context = context;
            this.bankNames = bankNames;
        }

        @Override
        public Object getItem(int position) {
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            // The row count is the number of names. onCreate only builds this adapter from a list
            // filled from a non-null netbanking extra.
            return bankNames.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            NetbankingViewHolder holder;

            // Unlike CardAdapter, this adapter recycles rows: it makes a new view and holder only
            // when convertView is null, and otherwise reads the holder back from the view's tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.netbanking_list_item, null);

                holder = new NetbankingViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (NetbankingViewHolder) convertView.getTag();
            }
            holder.nameView.setText(bankNames.get(position));

            return convertView;
        }

        public class NetbankingViewHolder {
            public TextView nameView;

            public NetbankingViewHolder(View view) {
                nameView = (TextView) view.findViewById(R.id.text_view_netbanking);
            }
        }
    }

    /**
     * Pays with a saved card using the given activity's shared paymentParams, payuHashes and
     * payuConfig. It sets the card token and the given CVV instead of a card number, copies name
     * and expiry from the StoredCard, and builds CC post data. Unlike the other two payment paths,
     * it forwards both flow_values and consultation_id. On a non-zero code it shows the message as
     * a short toast, and exceptions are only printed.
     */
    public static void processCardPayment(PaymentCardActivity activity,StoredCard cardInfo, String cvv) {
        cardInfo.setCvv(cvv);
        activity.paymentParams.setHash(activity.payuHashes.getPaymentHash());
        activity.paymentParams.setCardToken(cardInfo.getCardToken());
        activity.paymentParams.setCvv(cvv);
        activity.paymentParams.setCardName(cardInfo.getCardName());
        activity.paymentParams.setNameOnCard(cardInfo.getNameOnCard());
        activity.paymentParams.setExpiryMonth(cardInfo.getExpiryMonth());
        activity.paymentParams.setExpiryYear(cardInfo.getExpiryYear());

        try {
            PostData result = new PaymentPostParams(
                    activity.paymentParams, "CC").getPaymentPostParams();

            if (result.getCode() == 0) {
                activity.payuConfig.setData(result.getResult());
                Intent intent = new Intent(activity, PaymentsActivity.class);
                intent.putExtra("flow_values", activity.getIntent().getSerializableExtra("flow_values"));

                intent.putExtra("payuConfig", activity.payuConfig);
                intent.putExtra("consultation_id", activity.consultationId);
                activity.startActivityForResult(intent, 100);
                activity.finish();
            } else {
                Toast.makeText(activity, result.getResult(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Last step of the delete chain. The refreshed list from the response replaces storedCards and
     * a new CardAdapter is set, so adapter positions and storedCards stay in step.
     */
    @Override
    public void onGetStoredCardApiResponse(PayuResponse response) {
        cardAdapter = null;
        storedCards = response.getStoredCards();
        cardAdapter = new CardAdapter(this, storedCards);
        cardListView.setAdapter(cardAdapter);
    }

    /**
     * When the response status code is zero, this builds a get_user_cards request. On a zero
     * result it runs GetStoredCardTask with the updated payuConfig. No other branch does anything.
     */
    @Override
    public void onDeleteCardApiResponse(PayuResponse response) {
        boolean success = (response.getResponseStatus() != null) ? true : false;
        if (response.getResponseStatus().getCode() == 0) {
            MerchantWebService getCardsRequest = new MerchantWebService();
            getCardsRequest.setKey(paymentParams.getKey());
            getCardsRequest.setCommand("get_user_cards");
            getCardsRequest.setVar1(paymentParams.getUserCredentials());
            getCardsRequest.setHash(payuHashes.getStoredCardsHash());
            // Follows the same pattern as the delete request: var1 carries the user credentials,
            // and the stored-cards hash signs the request.
            PostData result = new MerchantWebServicePostParams(getCardsRequest).getMerchantWebServicePostParams();
            if (result.getCode() == 0) {
                payuConfig.setData(result.getResult());
                payuConfig.setEnvironment(payuConfig.getEnvironment());
                // The response arrives in onGetStoredCardApiResponse, which redraws the card list.
                new GetStoredCardTask(this).execute(payuConfig);
            }
        }

    }

    // Rejects surrogate characters and other symbols (such as emoji) in the card name
    public class CardNameFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence s, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // Checks every character of the inserted range. A surrogate half or an OTHER_SYMBOL
            // character makes the whole insertion empty, so pasting a name followed by an emoji
            // inserts nothing.
            for (int i = start; i < end; ++i) {
                int type = Character.getType(s.charAt(i));
                if (type == Character.SURROGATE
                        || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            // Returning null tells the framework to keep the inserted text unchanged.
            return null;
        }
    }

    /**
     * Non-cancelable confirmation dialog. Ok leaves for the consultation or appointment screen;
     * Cancel only dismisses it and keeps the payment screen open.
     */
    public void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage("Do you want to cancel the transaction ?");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Sets the shared Constants.comingFromScreen to 4 before either destination
                // starts.
                Constants.comingFromScreen = 4;
                // A non-empty consultation id leads to NewConsultationConfirm with
                // is_after_payment. Otherwise ScreenAppointmentNew receives the flow_values extra
                // and is_flow_after_payment.
                if (consultationId != null && !consultationId.equalsIgnoreCase("")) {
                    Intent intent = new Intent(PaymentCardActivity.this,
                            NewConsultationConfirm.class);
                    intent.putExtra("consultation_id", consultationId);
                    intent.putExtra("is_after_payment", true);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(PaymentCardActivity.this, ScreenAppointmentNew.class);
                    intent.putExtra("flow_values", getIntent().getSerializableExtra("flow_values"));
                    intent.putExtra("is_flow_after_payment", true);
                    startActivity(intent);
                    finish();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 100, the code used for PaymentsActivity. It passes that result
        // code and data on to this activity's caller and then finishes.
        if (requestCode == 100) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button also asks for confirmation. super is still called for every item,
        // including home.
        if (item.getItemId() == android.R.id.home) {
            showCancelDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; leaving goes through the
        // dialog's Ok button.
        showCancelDialog();
    }
}
