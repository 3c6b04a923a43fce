/*
 * Shows one pregnancy month: a title, a stock or remote picture, and an HTML description, all
 * chosen by the "selectedMonthName" intent extra. It also lets the user take or pick a photo for
 * that month and upload it. onCreate calls loadMonthData first, because that call sets
 * selectedMonthName, and the description choice after it reads that field. A chosen photo goes
 * from onActivityResult, where it is rotated to match its EXIF orientation and saved again as a
 * JPEG in the app's image folder, to showImagePreview. Save there starts a MultipartUploadTask,
 * which reports back through onResult. Three fields carry state between these steps: imageUri
 * links openCamera to onActivityResult, pendingBitmap links the preview to onResult, and
 * imageUploaded links onResult to onBackPressed.
 */
package com.peltezo.vidalhealth.Common.TorveNia.BabyBumpTracker.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import androidx.core.content.ContextCompat;

import app.profile.details.MultipartUploadTask;
import app.profile.details.ResultCallback;
import app.torvenia.dashboard.babybump.MonthDialogCancelListener;
import app.torvenia.dashboard.babybump.MonthDialogConfirmListener;
import app.torvenia.dashboard.babybump.MonthDialogResetListener;
import app.torvenia.dashboard.babybump.MonthDialogSaveListener;
import app.torvenia.dashboard.babybump.SelectedMonthClickListener;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.TorveNia.BabyBumpTracker.Model.BBTUploadData;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Objects;

/**
 * Implements ResultCallback so the upload task started from the preview dialog can hand its raw
 * response string back through onResult.
 */
public class SelectedMonthActivity extends TPABaseActivity implements ResultCallback {
    /**
     * selectedMonthName starts empty, but loadMonthData overwrites it with the intent extra, which
     * is null if the extra is absent. A null or empty monthImageUrl makes loadMonthData show the
     * bundled drawable instead of loading a remote picture.
     */
    public String selectedMonthName = "", monthImageUrl;
    /**
     * context and activity are both set to this activity in onCreate, so they are null before
     * onCreate runs; the save handler and onResult pass activity to the upload task and to the
     * message dialogs.
     */
    public Context context;
    public Activity activity;
    /**
     * Set only by onResult, to true after a confirmed upload and to false after a rejected one;
     * onBackPressed reads it to decide where back leads.
     */
    public boolean imageUploaded = false;
    /**
     * Loaded in onCreate with the active-profile criterion; its patient_slug is read only when the
     * user presses save, not at load time.
     */
    public PatientModel patientModel;
    public String patientSlug = "";
    /**
     * monthImage shows the bundled drawable and fullSizeImage shows the remote or uploaded
     * picture; every branch that changes their visibility makes one VISIBLE and the other GONE.
     */
    public ImageView monthImage, selectedImage, fullSizeImage;
    public TextView monthText, descriptionText;
    /**
     * Holds the bitmap decoded for the latest preview until the server answers; onResult puts it
     * on screen only if the upload succeeded.
     */
    public Bitmap pendingBitmap = null;
    /**
     * Set by openCamera to the MediaStore row the camera app writes into, and read and cleared by
     * onActivityResult for request 1011. Because it is static, the value is shared by every
     * instance of this activity.
     */
    public static Uri imageUri;
    /**
     * Maps each display rotation constant to a degree value.
     */
    public static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        // The static block fills all four entries once, when the class is loaded.
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    /**
     * Builds the screen in a fixed order: inflate the layout, set up the parent's bars, load the
     * patient, bind the views, fill month title and image, then set the description.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // contentFrame, iconsLayout, clearAllText, searchLayout and titleText are not declared in
        // this class, so they come from TPABaseActivity; the month layout is inflated into the
        // parent's content frame.
        getLayoutInflater().inflate(R.layout.activity_selected_month, contentFrame);
        activity = this;
        context = this;
        iconsLayout.setVisibility(View.VISIBLE);
        clearAllText.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);

        // Runs before anything else here reads from Constants, including the image-folder paths
        // used later in onActivityResult.
        Constants.init(context);

        // The criterion must be added before load() so that the model is filled from the active
        // profile.
        patientModel = new PatientModel();
        patientModel.addCriteria(patientModel.CRITERIA_ACTIVE_PROFILE);
        patientModel.load();

        // These views must be bound before loadMonthData, which writes into monthText, monthImage
        // and fullSizeImage.
        monthImage = findViewById(R.id.img_month);
        selectedImage = findViewById(R.id.img_sel_image);
        monthText = findViewById(R.id.txt_month);
        fullSizeImage = findViewById(R.id.img_fullsize);
        descriptionText = findViewById(R.id.tv_descp);

        // Any exception from loadMonthData is printed and onCreate carries on, so the title, text
        // and images keep whatever state they had reached when the exception was thrown.
        try {
            loadMonthData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Taps on the small image are handled by a listener built around this activity.
        selectedImage.setOnClickListener(new SelectedMonthClickListener(this));

        // The description is chosen by a case-insensitive match of selectedMonthName against "1"
        // through "9". For example, "5" selects the fifth block, and any other non-null value,
        // such as "10" or "", falls through to an empty string.
        String description;
        if (selectedMonthName.equalsIgnoreCase("1")) {
            // Month 1 has only the Baby and Mom-to-be sections. Every later block also carries a
            // "Pregnancy Quick List for the Month" section.
            description = "<p><span style=\"font-size: medium;\"><strong></strong></span>  <span style=\"font-size: medium;\"><span style=\"color: #000000;\"><strong> Baby:</strong></span> <br /><span style=\"font-size: medium;\">Your baby is still just a glimmer in your eye.&nbsp;It&rsquo;s difficult to know exactly when conception occurred, so doctors calculate your&nbsp;due date&nbsp;from the beginning of your last menstrual cycle. By the end of month 1, your egg is fertilized and burrows into the lining of your uterus. This is called implantation.</span></span></p>\n"
                    + "<p>&nbsp;</p>\n" +
                    "<br /><p><span style=\"font-size: medium;\"><span style=\"color: #000000;\"><strong>Mom-to-be</strong></span><br /><span style=\"font-size: medium;\">You're probably expecting your period this week, and if it doesn't occur, it might be one of the first signs that you're pregnant. You may also notice light spotting as the embryo implants itself in your uterus. You might not feel any different yet, but the amniotic cavity, which will be filled with fluid, and the placenta, which will bring oxygen and&nbsp;nutrients&nbsp;to nourish your baby, are forming in your uterus.</span></span></p>";
        } else if (selectedMonthName.equalsIgnoreCase("2")) {
            description = "<p><strong></strong></p>\n" +
                    "<p><span style=\"color: #000000;\"><strong>Baby</strong></p></span></span> \n" +
                    "<p>Your little one now has facial features such as the mouth, tongue, and nose. Eyelids are developed but won&rsquo;t open for several months. Ears are just budding now, but they will grow into more prominent shape. Fingers, toes, and toenails will grow shortly. The organs, skeleton, and limbs will be in place by the end of this month. The placenta will be in place. Small movements may be present by now though you won&rsquo;t be able to feel them.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p><span style=\"font-size: medium;\"><span style=\"color: #000000;\"><strong>Mom-to-be</strong></span> <span style=\"font-size: medium;\"></span> Though there won&rsquo;t be any visible changes in your body, your breasts may start to feel heavier and look fuller. Due to hormonal changes and increased blood volume, some expecting women may develop red- and purple-colored varicose veins.</p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p><span style=\"color: #000000;\"><strong>Pregnancy Quick List for the Month</strong></p></span><br />\n" +
                    "<p><span style=\"color: #000000;\"><strong>Doctor&rsquo;s appointments:&nbsp;</strong></span>Keep all of your prenatal appointments to make sure you&rsquo;re staying healthy and progressing well. Often at the first appointment, you will be able to hear the fetal heartbeat.</p>\n" +
                    "<br /><p><span style=\"color: #000000;\"><strong>Follow a healthy diet:&nbsp;</strong></span>Take your nutritionist&rsquo;s advice and follow a nutritious and healthy pregnancy diet.</p>\n" +
                    "<br /><p><span style=\"font-family: Arial, serif;\"><span style=\"color: #000000;\"><strong>Emotions:</strong></span></span> You might be on an emotional roller-coaster. This is due to the hormonal changes and is very natural. Speak to your dear ones or seek out a support group to manage emotional surges.</p>";
        } else if (selectedMonthName.equalsIgnoreCase("3")) {
            description = "<p><span style=\"font-size: medium;\"><strong></strong></span></p>\n" +
                    "<p><span style=\"font-size: medium;\"><span style=\"color: #000000;\"><strong>Baby</strong></span></span></p>\n" +
                    "<p><span style=\"font-size: medium;\">The genitals will start forming in the third month. The fetus starts to learn to swallow and suck. Little one&rsquo;s sensory development continues. One marked development is that the little one is now able to hear muffled sounds from the outside world&ndash; such as the sound of your voice and your heartbeat, and the eyes can move.</span></p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p><span style=\"font-size: medium;\"><span style=\"color: #000000;\"><strong>Mom-to-be</strong></span></span><span style=\"font-size: medium;\">&nbsp; </span></p>\n" +
                    "<p><span style=\"font-size: medium;\">Your baby bump may begin to show up by now. Your breast may feel fuller. Nausea and morning sickness might have subsided, and those bouts of nausea are replaced by hunger. You may experience skin pigment changes such as a dark line on the abdomen, or dark patches on the face. </span></p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Pregnancy Quick List for the Month</strong></span></p>\n" +
                    "<ul>\n" +
                    "<br /><li><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Pregnancy exercise:</strong></span></span><span style=\"font-family: Arial, serif;\"><span style=\"font-size: medium;\"> You may experience an energy boost with the subsiding of the disturbing morning sickness. So, this is a great time to get moving. Speak to your doctor and learn about some gentle exercise options that are suitable for you. Exercises like prenatal yoga and swimming are usually safe and suitable for pregnancy. While talking to your gynecologist, don&rsquo;t forget to mention if you have any medical condition that should be considered while doing exercise. </span></span></li>\n" +
                    "<br /><li><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Bond with your bump:</strong></span></span><span style=\"font-size: medium;\"> As your little one can hear muffled sounds as mentioned above, talking to and singing to your &lsquo;bump&rsquo; will help you bond with the little one. You may also listen to your favorite music using speakers; not earphones. </span></li>\n" +
                    "</ul>";
        } else if (selectedMonthName.equalsIgnoreCase("4")) {
            // The month 4 block is longer than the others: after its quick list it adds "Foetal
            // Development" and "Changes to Your Body" sections and a second quick list.
            description = "<p><span style=\"font-size: medium;\"><strong></strong></span></p>\n" +
                    "<p><span style=\"color: #000000;\"><span style=\"font-family: Arial, serif;\"><span style=\"font-size: medium;\"><strong>Baby</strong></span></span></span></p>\n" +
                    "<p><span style=\"font-size: medium;\">Though still tiny, your baby has already started developing all kinds of features &ndash; even eyebrows and eyelashes. The fetus may soon start to grow a crop of hair on his head. The body of your little one is covered with a waxy coating called vernix, and it has a fine hair called lanugo all over the body. Baby might have already learned to suck, so it should be sucking its thumb.</span></p>\n" +
                    "<br /><p><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Mom-to-be</strong></span></span><span style=\"font-size: medium;\">&nbsp; </span></p>\n" +
                    "<p><span style=\"font-size: medium;\">This month could be quite exciting as you may sense your baby moving for the first time. The sensation could be like bubbles popping inside your tummy or like butterflies fluttering. So, pay attention to your body and enjoy the feeling. It could take 18-20 weeks to experience the movement if it is your first pregnancy. You may notice that people are curious to know if you are pregnant &ndash; it's because your baby bump is a little more obvious by now. You may also notice that the dark line is becoming more obvious. Don&rsquo;t worry, it is because of the hormonal changes your body is experiencing now. It will fade away by a few months after delivery. </span></p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<br /><p><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Pregnancy Quick List for the Month</strong></span></span></p><br />\n" +
                    "<ul>\n" +
                    "<li><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Start shopping for maternity wear:</strong></span></span><span style=\"font-size: medium;\"> It could be a little difficult to put on pants and pajamas because of the growing tummy. It&rsquo;s time to start shopping for comfortable maternity wear that gives your growing body plenty of room to move and breathe and buy good maternity bras to support your growing breasts.</span></li><br />\n" +
                    "<li><span style=\"color: #000000;\"><span style=\"color: #000000;\"<span style=\"font-size: medium;\"><strong>Handle hunger pangs:</strong></span></span></span><span style=\"font-size: medium;\"> You may have intense hunger pangs by this time. There are chances that you end up in binge eating. So be prepared for it with healthy snacks, fruit bowls or salads. Follow your doctor&rsquo;s diet recommendations. </span></li><br />\n" +
                    "</ul>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Foetal Development: </strong></span></span></p>\n" +
                    "<p><span style=\"font-size: medium;\">Your baby has now started to put on weight. You might feel some jerking inside your tummy - probably your baby has started hiccupping. Your baby is now able to move arms and can open and close his hands. Myelin sheath, a fatty coating that helps carry messages from the nerves in the body to the brain, starts developing this month. </span></p><br />\n" +
                    "<p><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Changes to Your Body: </strong></span></span></p>\n" +
                    "<p><span style=\"font-size: medium;\">You might have noticed the &lsquo;pregnancy glow&rsquo; on your face. Your belly continues to grow, and this might cause your belly button to poke out. There could be some changes in the texture and growth of your nails as well. First-time mothers might be experiencing the movements for the first time around this month. </span></p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p><span style=\"font-size: medium;\"><span style=\"color: #000000;\"><strong>Pregnancy Quick List for the Month</strong></span></span></p>\n" +
                    "<ul>\n" +
                    "<li><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Sign up for prenatal classes:</strong></span></span><span style=\"font-size: medium;\"> It&rsquo;s time to get enrolled in a prenatal class. It is the best way to get support and information. </span></li>\n" +
                    "<li><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Know the signs of premature labour:</strong></span></span><span style=\"font-size: medium;\"> You should be aware of the signs of premature labour by now. Talk to your doctor about this and in case you feel or see anything unusual, contact your doctor immediately. </span></li>\n" +
                    "<li><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Get comfortable:</strong></span></span><span style=\"font-size: medium;\"> The growing bump makes it very difficult to get a comfortable position to sleep. Try different poses and use pregnancy pillows for a good night&rsquo;s sleep. It is important that you sleep for about 8 hours. Also, choose more comfortable shoes if you are experiencing swollen feet. </span></li>\n" +
                    "</ul>";
        } else if (selectedMonthName.equalsIgnoreCase("5")) {
            description = "<p><span style=\"font-size: medium;\"><strong></strong></span></p>\n" +
                    "<p><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Baby</strong></span></span></p>\n" +
                    "<p><span style=\"font-size: medium;\">Your baby has now started to put on weight. You might feel some jerking inside your tummy - probably your baby has started hiccupping. Your baby is now able to move arms and can open and close his hands. Myelin sheath, a fatty coating that helps carry messages from the nerves in the body to the brain, starts developing this month. </span></p>\n" +
                    "<br /><p><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Mom-to-be</strong></span></span><span style=\"font-size: medium;\">&nbsp; </span></p>\n" +
                    "<p><span style=\"font-size: medium;\">You might have noticed the &lsquo;pregnancy glow&rsquo; on your face. Your belly continues to grow, and this might cause your belly button to poke out. There could be some changes in the texture and growth of your nails as well. First-time mothers might be experiencing the movements for the first time around this month. </span></p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<br /><p><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Pregnancy Quick List for the Month</strong></span></span></p>\n" +
                    "<ul>\n" +
                    "<br /><li><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Sign up for prenatal classes:</strong></span></span><span style=\"font-size: medium;\"> It&rsquo;s time to get enrolled in a prenatal class. It is the best way to get support and information. </span></li>\n" +
                    "<br /><li><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Know the signs of premature labor:</strong></span></span><span style=\"font-size: medium;\"> You should be aware of the signs of premature labor by now. Talk to your doctor about this and in case you feel or see anything unusual, contact your doctor immediately. </span></li>\n" +
                    "<br /><li><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Get comfortable:</strong></span></span><span style=\"font-size: medium;\"> The growing bump makes it very difficult to get a comfortable position to sleep. Try different poses and use pregnancy pillows for a good night&rsquo;s sleep. It is important that you sleep for about 8 hours. Also, choose more comfortable shoes if you are experiencing swollen feet. </span></li>\n" +
                    "</ul>";
        } else if (selectedMonthName.equalsIgnoreCase("6")) {
            description = "<p><span style=\"font-size: medium;\"><strong></strong></span></p>\n" +
                    "<p><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Baby</strong></span></span></p>\n" +
                    "<p><span style=\"font-size: medium;\">This month, your baby&rsquo;s eyelids will open, and he will start responding to loud noises. Your baby&rsquo;s taste buds have developed and you will be surprised to know that the baby can taste the different flavors through the amniotic fluid.</span></p>\n" +
                    "<br /><p><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Mom-to-be</strong></span></span><span style=\"font-size: medium;\">&nbsp;</span></p>\n" +
                    "<p><span style=\"font-size: medium;\">You are 6 months pregnant now, which means you are at the end of the second trimester.</span> Y<span style=\"font-size: medium;\">ou might have gained quite a bit of weight by now. Spending long periods on your feet may become more uncomfortable as the weight increases. So put your feet up whenever you can. Your skin starts to stretch, and this could cause itching. Apply plenty of moisturizers to reduce itching. You might need many pillows to sleep comfortably. Pregnancy pillows are available, try using one to sleep comfortably. Swelling may occur on your feet, ankles, hands, and face &ndash; call your doctor immediately if the swelling is sudden or severe. </span></p>\n" +
                    "<br /><p><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Pregnancy Quick List for the Month</strong></span></span></p>\n" +
                    "<ul>\n" +
                    "<br /><li><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Read up on childbirth</strong></span></span><span style=\"font-size: medium;\">: You might have already attended prenatal class, even after that you may still have questions or concerns. Utilize your free time to read about childbirth. Alternatively, you may speak to mums about their experiences.<br /> </span></li>\n" +
                    "<br /><li><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Relax as much as you can:</strong></span</span>><span style=\"font-size: medium;\"> you need plenty of rest. Although you might feel energetic and you have much to organize, you should find time to rest and relax.<br /> </span></li>\n" +
                    "<br /><li><span style=\"color: #000000;\"><span style=\"font-family: Arial, serif;\"><span style=\"font-size: medium;\"><strong>Drink plenty of water:</strong></span></span></span><span style=\"font-size: medium;\"> Make sure that you drink 2-3 liters of water. This prevents you from having common pregnancy problems such as constipation, hemorrhoids, and bladder infections.</span> <span style=\"font-family: Arial, serif;\"><span style=\"font-size: medium;\">Dehydration can cause contractions, and this could trigger preterm labor. If you find it difficult to drink this much water, try sipping water throughout the day. Also, try adding lime to the water if you don't like the taste of water. </span></span></li>\n" +
                    "</ul>";
        } else if (selectedMonthName.equalsIgnoreCase("7")) {
            description = "<p><span style=\"font-size: medium;\"><strong></strong></span></p>\n" +
                    "<p><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Baby</strong></span></span></p>\n" +
                    "<p><span style=\"font-size: medium;\">Hurray!! You have entered the final trimester of your pregnancy. Babies often turn head-down just after 33 weeks. This is in preparation for birth and the baby might also start to move downward, putting more pressure on your bladder. The pressure you felt on the lungs may ease, making it a little easier to breathe. Your baby&rsquo;s bones will soon start to harden. However, the skull remains soft to make it easy for the baby to pass through the birth canal. </span></p>\n" +
                    "<br /><p><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Mom-to-be</strong></span><span style=\"font-size: medium;\">&nbsp; </span></span></p>\n" +
                    "<p><span style=\"font-size: medium;\">As the baby grows and occupies most of the uterus, the space in your uterus is getting reduced. The baby movements might have reduced because of this. Do not walk fats or stand up suddenly, because the center of gravity changes as your tummy grows, and it could make you feel unsteady on your feet and you might lose balance if you move fast. Naturally, you might become unable to bend over because of the big tummy. You might have noticed that your breasts have become heavier than before. Don&rsquo;t worry if you notice that the veins on your breasts are more visible, or the color of your nipples darken &ndash; that&rsquo;s quite normal. </span></p>\n" +
                    "<br /><p><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Pregnancy Quick List for the Month</strong></span></span></p>\n" +
                    "<ul>\n" +
                    "<br /><li><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Find out about preterm labor:</strong></span></span><span style=\"font-size: medium;\"> Learning about the signs of pre-term labor may alleviate unwanted fear. Persistent cramps or contractions, spotting or bleeding, and lower back pain should be taken seriously. Do not hesitate to consult your doctor if you find/feel anything unusual. </span></li>\n" +
                    "<br /><li><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Learn about Braxton Hicks contractions:</strong></span></span><span style=\"font-size: medium;\"> Your uterus may do some practice contractions - \"false\" contractions &ndash; which you might experience several times during your third trimester. These are known as Braxton Hicks contractions. Try to learn more about these contractions and understand how are they different from real contractions.</span></li>\n" +
                    "</ul>";
        } else if (selectedMonthName.equalsIgnoreCase("8")) {
            description = "<p><span style=\"font-size: medium;\"><strong></strong></span></p>\n" +
                    "<p><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Baby</strong></span></span></p>\n" +
                    "<p><span style=\"font-size: medium;\">At 8 months your baby&rsquo;s development is almost complete and it is time that the little one put on weight rapidly. You might notice that the baby has &lsquo;dropped&rsquo; (moving down toward your pelvis). </span></p>\n" +
                    "<br /><p><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Mom-to-be</strong></span></span><span style=\"font-size: medium;\">&nbsp; </span></p>\n" +
                    "<p><span style=\"font-size: medium;\">It&rsquo;s the eighth month! You can expect to go into labor at any time from the end of this month. From eighth month onwards, you may experience more emotional changes than physical changes. You may be overwhelmed by the advises, do and don&rsquo;ts and many more. It could even make you anxious, annoyed, or nervous. You now know that you are going to meet the baby soon- and this could create a mixed feeling of joy and anxiety. You need to settle into these feelings.</span></p>\n" +
                    "<br /><p><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Pregnancy Quick List for the Month</strong></span></span></p>\n" +
                    "<ul>\n" +
                    "<br /><li><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Take some healthy steps: </strong></span></span><span style=\"font-size: medium;\">You should start doing Kegel exercises and breathing exercises now. Also, practice good posture and keep yourself well hydrated.</span></li>\n" +
                    "<br /><li><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Pack your hospital bag: </strong></span></span><span style=\"font-size: medium;\">You should be hospital ready as you can expect to go into labour any time after the eighth month. From your medical records to dress and toiletries, your hospital bag should include everything you will need during labour and delivery and your hospital stay. It should also include the dress, wet tissues, wrapping clothes, diapers and other things the little one will need at the hospital and on the way home. Prepare a list and get started! </span></li>\n" +
                    "</ul>\n" +
                    "<p>&nbsp;</p>";
        } else if (selectedMonthName.equalsIgnoreCase("9")) {
            description = "<p><span style=\"font-size: medium;\"><strong></strong></span></p>\n" +
                    "<p><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Baby</strong></span></span></p>\n" +
                    "<p><span style=\"font-size: medium;\">Your baby is now ready to enter this world. However, she will continue to gain weight until she&rsquo;s born. The baby might have already dropped down into the pelvis, head down. </span></p>\n" +
                    "<br /><p><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Mom-to-be</strong></span></span><span style=\"font-size: medium;\">&nbsp; </span></p>\n" +
                    "<p><span style=\"font-size: medium;\">You will be feeling tired, and impatient; sitting or lying down may become even more uncomfortable. You may experience contractions as the body prepares for the labor. Because of the pressure on the bladder, you might have to visit the toilet many times a day, which could be annoying. </span></p>\n" +
                    "<p>&nbsp;</p>\n" +
                    "<p><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Pregnancy Quick List for the Month</strong></span></span></p>\n" +
                    "<ul>\n" +
                    "<br /><li><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Plan hospital visits and the birth announcement: </strong></span></span><span style=\"font-size: medium;\">Your doctor might have indicated about your admission day &ndash; get ready with you documents and hospital essentials. This is very important as you will have to rush to the hospital if the contraction starts while you&rsquo;re at home. Think about how you will announce the birth to friends and family if you want to do it in a special way. </span></li>\n" +
                    "<br /><li><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Find the right baby name:</strong></span></span><span style=\"font-size: medium;\"> Get ready with a baby boy and a baby girl name. If you already have favorite names, kudos to you! &nbsp;</span></li>\n" +
                    "<br /><li><span style=\"color: #000000;\"><span style=\"font-size: medium;\"><strong>Get some sleep: </strong></span></span><span style=\"font-size: medium;\">Get as much sleep as you can. Enjoy these last few &lsquo;baby-free&rsquo; days -you&rsquo;re going to be super busy for some years! </span></li>\n" +
                    "</ul>";
        } else {
            // Leaves the description TextView blank for any month outside 1 to 9.
            description = "";
        }

        // From API 24 the flagged overload is used; compact mode separates block elements with
        // single line breaks. Older versions fall back to the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            descriptionText.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
        } else {
            descriptionText.setText(Html.fromHtml(description));
        }
    }

    /**
     * Reads the month number and an optional image URL from the launching intent, sets the toolbar
     * and in-page titles, and decides whether a remote picture or the bundled drawable is shown.
     */
    public final void loadMonthData(){
        Intent intent = getIntent();

        if(intent != null){
            // Both extras are read without defaults, so either one is null when the caller did not
            // supply it.
            selectedMonthName = intent.getStringExtra("selectedMonthName");
            monthImageUrl = intent.getStringExtra("selectedMonthImage");
            // This local Drawable hides the ImageView field of the same name inside this method.
            // It stays null when the month is not 1 to 9.
            Drawable selectedImage = null;
            titleText.setGravity(Gravity.LEFT);

            // A switch on a String throws NullPointerException when the value is null. Here that
            // exception propagates to the try in onCreate.
            switch (selectedMonthName){
                // Each case sets the toolbar title and the page heading to the same ordinal label
                // and picks the matching bundled drawable. There is no default case, so an unknown
                // value changes neither text.
                case "1":
                    titleText.setText("1st Month");
                    monthText.setText("1st Month");
                    selectedImage = getResources().getDrawable(R.drawable.baby_first_month);
                    break;
                case "2":
                    titleText.setText("2nd Month");
                    monthText.setText("2nd Month");
                    selectedImage = getResources().getDrawable(R.drawable.baby_second_month);
                    break;
                case "3":
                    titleText.setText("3rd Month");
                    monthText.setText("3rd Month");
                    selectedImage = getResources().getDrawable(R.drawable.baby_third_month);
                    break;
                case "4":
                    titleText.setText("4th Month");
                    monthText.setText("4th Month");
                    selectedImage = getResources().getDrawable(R.drawable.baby_fourth);
                    break;
                case "5":
                    titleText.setText("5th Month");
                    monthText.setText("5th Month");
                    selectedImage = getResources().getDrawable(R.drawable.baby_fifth);
                    break;
                case "6":
                    titleText.setText("6th Month");
                    monthText.setText("6th Month");
                    selectedImage = getResources().getDrawable(R.drawable.baby_sixth);
                    break;
                case "7":
                    titleText.setText("7th Month");
                    monthText.setText("7th Month");
                    selectedImage = getResources().getDrawable(R.drawable.baby_seventh);
                    break;
                case "8":
                    titleText.setText("8th Month");
                    monthText.setText("8th Month");
                    selectedImage = getResources().getDrawable(R.drawable.baby_eigth);
                    break;
                case "9":
                    titleText.setText("9th Month");
                    monthText.setText("9th Month");
                    selectedImage = getResources().getDrawable(R.drawable.baby_ninth);
                    break;
            }
            // A non-empty URL hides the stock image and loads the remote one with Picasso. The
            // bundled drawable serves as both the placeholder while loading and the fallback on
            // error; if the month is unknown it is null.
            if(monthImageUrl != null && !monthImageUrl.equalsIgnoreCase("")){
                monthImage.setVisibility(View.GONE);
                fullSizeImage.setVisibility(View.VISIBLE);
                RequestCreator request = Picasso.get().load(monthImageUrl);
                request.placeholder(selectedImage);
                request.error(selectedImage);
                // The null callback means this code gets no notice of whether the load succeeded
                // or failed.
                request.into(fullSizeImage, null);
            }else {
                // Without a URL the bundled drawable is shown directly. When the month is unknown
                // the drawable is null, so the image view is cleared.
                monthImage.setVisibility(View.VISIBLE);
                fullSizeImage.setVisibility(View.GONE);
                monthImage.setImageDrawable(selectedImage);
            }
        }
    }

    /**
     * Starts a camera capture with request code 1011 into a new MediaStore entry. From API 33 it
     * needs the camera permission; otherwise, from API 23, it first asks for camera and storage
     * permissions if either is missing.
     */
    public void openCamera() {
        // Both permission states are read once, before any branch, and each branch compares them
        // only against PERMISSION_GRANTED.
        int hasCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int hasWriteStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);


        // From API 33 only the camera permission is consulted before the capture starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && hasCamera == PackageManager.PERMISSION_GRANTED) {
            // The new MediaStore row gets a fixed title and description before the camera writes
            // any pixels into it.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "Virtual Clinic");
            values.put(MediaStore.Images.Media.DESCRIPTION, "Patient");
            // insert returns the content Uri of a new, empty image row. It is kept in the static
            // imageUri because onActivityResult takes request 1011's path from that Uri, not from
            // the returned Intent.
            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Request code 1011 is the one onActivityResult treats as a camera capture; every
            // other successful code is read from the result Intent's data.
            startActivityForResult(intent, 1011);
        } else {
            // From API 23 both permissions must be granted at run time; any value other than
            // PERMISSION_GRANTED counts as not granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 33 without the camera permission, control also reaches this check,
                // because 33 is above 23. Permissions are then requested with code 100 and no
                // capture starts during this call.
                if ((hasWriteStorage != PackageManager.PERMISSION_GRANTED || hasCamera != PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(Constants.CAMERA_PERMISSIONS, 100);
                } else {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "Virtual Clinic");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "Patient");
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, 1011);
                }
            } else {
                // Below API 23 permissions are granted at install time, so the capture starts
                // without any check.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "Virtual Clinic");
                values.put(MediaStore.Images.Media.DESCRIPTION, "Patient");
                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 1011);
            }
        }
    }

    /**
     * Opens a picker for any MIME type with request code 1311. From API 33 no permission is
     * checked. From API 23 to 32, storage permissions are requested with code 101 if either read
     * or write is missing, and the picker does not open during that call. Below 23 the picker
     * opens directly.
     */
    public void openGallery() {
        int hasWriteStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasReadStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            // The picker allows any file type; onActivityResult later keeps only paths whose text
            // contains .jpg, .jpeg or .png.
            intent.setType("*/*");
            startActivityForResult(intent, 1311);

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if ((hasWriteStorage != PackageManager.PERMISSION_GRANTED || hasReadStorage != PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(Constants.STORAGE_PERMISSIONS, 101);
                } else {
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("*/*");
                    startActivityForResult(intent, 1311);
                }
            } else {
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("*/*");
                startActivityForResult(intent, 1311);
            }
        }
    }

    /**
     * Turns a camera or picker result into a local file path, rotates and re-encodes the image as
     * a JPEG in the app's image folder, and then opens the preview dialog. It handles every
     * request code that reaches this activity, not only 1011 and 1311.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as the user backing out of the camera, ends with
        // the "Cannot retreive the file" snackbar.
        if (resultCode == RESULT_OK) {
            String imagePath;
            Bitmap bitmap = null;

            // For the camera, the path comes from the stored MediaStore Uri, which is then cleared
            // so a later result cannot reuse it. If the Uri is already null, the sentinel text is
            // used and leads to the unsupported-format snackbar.
            if (requestCode == 1011) {
                if (imageUri != null) {
                    imagePath = CommonMethods.getPathFromUri(imageUri, this);
                    imageUri = null;
                } else {
                    imagePath = "File not supported";
                }
            } else {
                // For every other request code, the path is resolved from the Uri in the result
                // Intent.
                imagePath = CommonMethods.getPathFromUri(data.getData(), this);
            }

            // Any path containing "File not supported", such as the camera fallback above, ends in
            // the unsupported-format snackbar.
            if (!imagePath.contains("File not supported")) {
                // The test is a case-sensitive substring match anywhere in the path, so
                // "/x/IMG_1.JPG" matches none of the three. In that case nothing happens, not even
                // a snackbar.
                if (imagePath.contains(".jpg") || imagePath.contains(".jpeg") || imagePath.contains(".png")) {
                    String newString_name = "";

                    try {
                        // The timestamp name is made only on API 26 and above; the pattern gives a
                        // name that is unique to the second. Below API 26 the name stays empty, so
                        // every save writes to the same ".jpg" file.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("yyyy_MM_dd_HH_mm_ss");
                            newString_name = dateFormat.format(LocalDateTime.now());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String newName = newString_name + ".jpg";

                    // If reading the EXIF data fails, exifInterface stays null and the orientation
                    // below defaults to normal, so no rotation is applied.
                    ExifInterface exifInterface = null;
                    try {
                        exifInterface = new ExifInterface(imagePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The bitmap is decoded only when the path exists as a file; otherwise it
                    // stays null here.
                    File imgFile = new File(imagePath);
                    if (imgFile.exists()) {
                        bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    }

                    int orientation = exifInterface != null
                            ? exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                            : ExifInterface.ORIENTATION_NORMAL;
                    // Only the three pure rotations are corrected: ROTATE_90 turns the image 90
                    // degrees, and so on. Normal, flipped, transposed and unknown values leave the
                    // bitmap as decoded.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            bitmap = rotateBitmap(bitmap, 90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            bitmap = rotateBitmap(bitmap, 180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            bitmap = rotateBitmap(bitmap, 270);
                            break;
                    }

                    // The source size in bytes is divided by 1024 with integer division before the
                    // quality lookup; for example, 2,560,000 bytes becomes 2500.
                    long fileSize = new File(imagePath).length();
                    int quality = CommonMethods.getJpegQuality(fileSize / 1024);
                    // The output file is built from the FALSE form of the folder path, while the
                    // preview below reads back the TRUE form joined with the name. The preview
                    // shows the re-encoded file only if both forms resolve to the same file.
                    File to = new File(Constants.getImageFolderPath(Boolean.FALSE), newName);

                    // try-with-resources closes the stream even on failure. Any exception in this
                    // block is swallowed, which leaves imagePath pointing at the original source
                    // file, and the preview then shows that file instead.
                    try (OutputStream outputStream = new FileOutputStream(to)) {
                        // This second decode runs only when the first one produced no bitmap. With
                        // the default scaling, a density of 5 and a target of 2 scale it by 2/5,
                        // so 4000 pixels across become 1600.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inDensity = 5;
                        options.inTargetDensity = 2;
                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeFile(imagePath, options);
                        }
                        // Writes the possibly rotated bitmap as a JPEG at the looked-up quality
                        // into the new file.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                        outputStream.close();
                        outputStream.flush();
                        // The path switches to the saved copy only after compress has returned
                        // without an exception.
                        imagePath = Constants.getImageFolderPath(Boolean.TRUE) + newName;
                    } catch (Exception e) {}
                    showImagePreview(imagePath);
                }
            } else {
                Snackbar.make(findViewById(android.R.id.content), "File format not supported", Snackbar.LENGTH_LONG).show();
            }
        } else {
            Snackbar.make(findViewById(android.R.id.content), "Cannot retreive the file", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the image at imagePath in a full-screen dialog with retake and save buttons; if no
     * file exists at that path, no dialog appears. Save uploads the file at this same path, not
     * the bitmap on screen.
     */
    public final void showImagePreview(String imagePath) {
        File localImageFile = new File(imagePath);
        if (localImageFile.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            final Dialog dialog = new Dialog(this, R.style.NewDialogBabyBump);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.selected_image_display);
            ImageView fullImg = dialog.findViewById(R.id.img_image);
            Button reatkeImage = dialog.findViewById(R.id.btn_retake);
            Button saveImage = dialog.findViewById(R.id.btn_save);
            fullImg.setImageBitmap(bitmap);
            dialog.show();

            Window window = dialog.getWindow();
            // The dialog window is set to fill the screen in both width and height.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            reatkeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retake closes this preview and reopens the source picker, so a new result
                    // comes back through onActivityResult and opens a fresh preview.
                    dialog.cancel();
                    showImagePickerDialog(SelectedMonthActivity.this);
                }
            });

            // Stored before either button is pressed; each new preview replaces it, so onResult
            // always shows the bitmap of the most recent preview.
            pendingBitmap = bitmap;

            saveImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();

                    // The slug is read from the model when save is pressed, using the profile
                    // loaded in onCreate.
                    patientSlug = patientModel.patient_slug;

                    // Three form fields are sent: the patient slug, a fixed upload type, and the
                    // current month number.
                    HashMap<String, String> postData = new HashMap<>(2);
                    postData.put("patient_slug", patientSlug);
                    postData.put("upload_type", "baby_bump_tracker");
                    postData.put("month", selectedMonthName);

                    // With no network, the user sees a message dialog and nothing is uploaded; the
                    // preview dialog stays closed.
                    if (CommonMethods.isNetworkConnected(activity)) {
                        // The file at imagePath, the parameter of the enclosing method, is
                        // uploaded, and this activity is the callback. The thread-pool executor
                        // lets the task run alongside other AsyncTasks instead of waiting in the
                        // default serial queue.
                        new MultipartUploadTask(activity, "https://uploads.example:7744//api/hospital-app/upload_baby_bump_tracker/", postData, imagePath, SelectedMonthActivity.this)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        CommonMethods.profileCompleteness(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                    }
                }
            });
        }
    }

    /**
     * Parses the upload response with Gson. Success requires both the status code "1" and the
     * SUCCESS flag "true", compared case-insensitively; success shows pendingBitmap and a message
     * dialog with the server's status message. Any other outcome restores the bundled image. An
     * exception, for example from malformed JSON or a missing field, is printed and leaves the
     * screen and imageUploaded unchanged.
     */
    @Override
    public void onResult(String response) {
        try {
            // This placeholder instance is discarded; fromJson replaces it, and a null response
            // string gives a null result, which the try catches when it is used.
            BBTUploadData data = new BBTUploadData();
            Gson gson = new GsonBuilder().serializeNulls().create();
            data = gson.fromJson(response, BBTUploadData.class);
            if (data.getStatusCode().equalsIgnoreCase("1") && data.getSUCCESS().equalsIgnoreCase("true")) {
                imageUploaded = true;
                // On success the uploaded bitmap takes the large image view, and imageUploaded
                // makes back navigation open BBTActivity.
                fullSizeImage.setVisibility(View.VISIBLE);
                monthImage.setVisibility(View.GONE);
                fullSizeImage.setImageBitmap(pendingBitmap);
                CommonMethods.profileCompleteness(activity, "Success", data.getStatusMessage());
            } else {
                // On failure the screen goes back to the bundled drawable, even if a remote
                // picture had been shown before.
                imageUploaded = false;
                fullSizeImage.setVisibility(View.GONE);
                monthImage.setVisibility(View.VISIBLE);
                CommonMethods.profileCompleteness(activity, "Failed", data.getStatusMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new bitmap rotated clockwise by angle degrees. createBitmap sizes the result to
     * the rotated bounds, so a 4000 by 3000 image rotated by 90 comes back 3000 by 4000. The true
     * flag filters the pixels during the transform.
     */
    public static Bitmap rotateBitmap (Bitmap bitmap, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Builds the source-picker dialog for the given activity and shows it at full width and
     * content height. requireNonNull fails right away on a null activity, before any dialog is
     * created.
     */
    public static void showImagePickerDialog(SelectedMonthActivity activity){
        Objects.requireNonNull(activity);
        final Dialog dialog = new Dialog(activity, R.style.NewDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_pick_image);
        ImageView camera = dialog.findViewById(R.id.img_camera);
        ImageView gallery = dialog.findViewById(R.id.img_gallery);
        RelativeLayout pdf_contatiner = dialog.findViewById(R.id.pdf_lay);
        // INVISIBLE hides the PDF row but keeps its space in the layout, unlike GONE.
        pdf_contatiner.setVisibility(View.INVISIBLE);
        // Both labels are cast to LatoRegularText, so the layout must declare them as that view
        // type; otherwise a ClassCastException is thrown.
        TextView camTxt = (LatoRegularText) dialog.findViewById(R.id.cameraTxt);
        TextView imgTxt = (LatoRegularText) dialog.findViewById(R.id.txt_file_upload);
        // The camera and gallery icons and their two labels each get their own listener, and each
        // listener is built with both the activity and this dialog.
        camera.setOnClickListener(new MonthDialogConfirmListener(activity, dialog));
        gallery.setOnClickListener(new MonthDialogResetListener(activity, dialog));
        camTxt.setOnClickListener(new MonthDialogSaveListener(activity, dialog));
        imgTxt.setOnClickListener(new MonthDialogCancelListener(activity, dialog));
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * After a confirmed upload, back opens BBTActivity with the extra "Updated" set to "true"
     * instead of running the default back handling; without an upload, back behaves normally.
     */
    @Override
    public void onBackPressed() {
        if(imageUploaded){
            Intent bbtIntent = new Intent(activity, BBTActivity.class);
            bbtIntent.putExtra("Updated", "true");
            startActivity(bbtIntent);
        }else {
            super.onBackPressed();
        }

    }

}
