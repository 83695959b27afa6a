/*
 * Shows a random weight reading, with StartApp interstitial and banner ads and a retry dialog on
 * back. onCreate inflates resultscreen, and initViews puts the digital font on the three TextViews
 * and fills in a weight computed from baseWeight, weightOffset and one random entry of
 * offsetOptions. After that, onCreate starts loading the interstitial, builds the non-cancelable
 * dialog whose two cards get click listeners made with this activity, and adds the banner.
 * onDestroy destroys the MoPub ad objects when the fields hold them.
 */
package com.drasatra.weightscannerprank;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

import app.ads.ResultStartAppBannerListener;
import app.ads.ResultInterstitialListener;
import app.ads.ResultSplashClickListener;
import app.ads.ResultHomeClickListener;

import java.util.Random;

public class ResultActivity extends Activity {
    public TextView weightKgText;
    public TextView weightText;
    public TextView titleText;

    public Dialog retryDialog;
    public StartAppAd startAppAd;
    public CardView yesCard;
    public CardView noCard;
    public MoPubInterstitial interstitialAd;
    public MoPubView adView;
    public LinearLayout bannerContainer;
    public RelativeLayout hideLayout;


    public Typeface digitalFont;
    public Typeface digitalFontAlt;
    public String weightValue;

    /**
     * The shown weight is baseWeight minus weightOffset plus one offset, so it lies between 82 and
     * 92; no offset is zero, so 87 never appears.
     */
    public int baseWeight = 120;
    public int weightOffset = 33;
    public int[] offsetOptions = {-5,5,2,-2,3,-3,1,-1,4,-4};

    public boolean retryEnabled = true;

    @Override
    public void onBackPressed() {
        // Back does not call super, so the activity stays open and the dialog, which cannot be
        // cancelled, makes the user pick a card.
        retryDialog.show();
    }


    public final void initViews() {
        weightKgText = (TextView) findViewById(R.id.textView2);
        weightText = (TextView) findViewById(R.id.textView3);
        titleText = (TextView) findViewById(R.id.textView1);

        digitalFont = Typeface.createFromAsset(getAssets(), "digital.TTF");
        digitalFontAlt = Typeface.createFromAsset(getAssets(), "digital.TTF");
        weightKgText.setTypeface(digitalFont);
        weightText.setTypeface(digitalFontAlt);
        weightKgText.setTextColor(getResources().getColor(R.color.my_color));
        titleText.setTypeface(digitalFont);

        // Example: if nextInt returns 2, the offset is 2 and the weight is 120 - 33 + 2 = 89,
        // shown as "89 kg" and "89".
        weightValue = String.valueOf(baseWeight-weightOffset+offsetOptions[new Random().nextInt(offsetOptions.length)]);
        weightKgText.setText(weightValue+" kg");
        weightText.setText(weightValue);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resultscreen);
        initViews();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Inflating again and calling initViews again rebinds the fields to the visible views and
        // draws a fresh random weight.
        setContentView(R.layout.resultscreen);
        initViews();
        hideLayout = (RelativeLayout)findViewById(R.id.hide);
        hideLayout.setVisibility(View.VISIBLE);

        //interstitial ad
        startAppAd = new StartAppAd(ResultActivity.this);
        startAppAd.loadAd(new ResultInterstitialListener(ResultActivity.this));

        retryDialog = new Dialog(ResultActivity.this, R.style.Theme_Dialog);
        retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        retryDialog.setContentView(R.layout.retry_dialog);

        // With cancel off, back and outside taps leave the dialog open, so only the Yes and No
        // cards close it.
        retryDialog.setCancelable(false);
        noCard = (CardView)retryDialog.findViewById(R.id.cardNo);
        yesCard = (CardView)retryDialog.findViewById(R.id.cardYes);
        noCard.setOnClickListener(new ResultSplashClickListener(ResultActivity.this));
        yesCard.setOnClickListener(new ResultHomeClickListener(ResultActivity.this));

        adView = (MoPubView) findViewById(R.id.adview);



        //banner ad
        bannerContainer = (LinearLayout) findViewById(R.id.startBanner);
        final Banner banner = new Banner(ResultActivity.this, new ResultStartAppBannerListener(ResultActivity.this));
        LinearLayout.LayoutParams bannerParameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bannerContainer.addView(banner, bannerParameters);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each ad object is destroyed only when its field holds one.
        if(interstitialAd!=null){
            interstitialAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
