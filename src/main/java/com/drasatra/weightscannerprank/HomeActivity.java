/*
 * Runs a scanner screen where holding a finger on the touch target for 5 seconds opens
 * ResultActivity. onCreate inflates home_screen and calls initViews, which builds the scan frame
 * animation, loads the translate animations and attaches the touch listener. Pressing down
 * vibrates, swaps the idle image for the active one, starts the pulse and posts a delayed Runnable
 * on the Handler. Lifting or cancelling the touch undoes the visuals and removes that Runnable.
 * onCreate also places a StartApp Mrec ad in the native ad container, and onDestroy removes any
 * pending Runnable and destroys the MoPub view.
 */
package com.drasatra.weightscannerprank;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubView;
import com.startapp.sdk.ads.banner.Mrec;

import app.ads.HomeStartAppBannerListener;

public class HomeActivity extends Activity {
    public AnimationDrawable scanAnimation;
    public RelativeLayout hideLayout;
    public ImageView touchTarget;
    public ImageView scanImage;
    public ImageView pulseImage;
    public ImageView idleImage;
    public ImageView activeImage;
    /**
     * Created with no Looper argument in initViews, which runs from onCreate, so posted Runnables
     * run on the main thread where the views may be touched.
     */
    public Handler handler;
    public Animation translateAnim;
    /**
     * Holds the Runnable posted by the latest ACTION_DOWN, so ACTION_UP, ACTION_CANCEL and
     * onDestroy remove that one.
     */
    public Runnable resultRunnable;
    public Animation translateAnim1;
    public Vibrator vibrator;
    public MoPubView adView;
    public LinearLayout imageContainer;
    public RelativeLayout nativeAdContainer;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public final void initViews() {
        // 创建动画对象并设置每帧的持续时间和播放模式
        scanAnimation = new AnimationDrawable();
        // With two frames of 300 ms each and one-shot off, one full loop of the animation lasts
        // 600 ms.
        scanAnimation.addFrame(getResources().getDrawable(R.drawable.scan_1), 300); // 这里设置每帧持续 300 毫秒
        scanAnimation.addFrame(getResources().getDrawable(R.drawable.scan_2), 300);
        scanAnimation.setOneShot(false);

        touchTarget = (ImageView) findViewById(R.id.imageView3);
        scanImage = (ImageView) findViewById(R.id.imageView1);
        pulseImage = (ImageView) findViewById(R.id.imageView4);
        idleImage = (ImageView) findViewById(R.id.iv3);
        activeImage = (ImageView) findViewById(R.id.iv9);

        scanImage.setImageDrawable(scanAnimation); // 设置扫描图像为动画
        handler = new Handler();
        // Looked up once here; both the press and the release use it for a 500 ms buzz.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Load animations for touch state changes
        translateAnim = AnimationUtils.loadAnimation(this, R.anim.translate);
        // Each repeat plays backward from where the previous pass ended.
        translateAnim.setRepeatMode(Animation.REVERSE);

        // The same Animation object is started on idleImage and on activeImage; each touch phase
        // starts it on one view and clears it from the other.
        translateAnim1 = AnimationUtils.loadAnimation(this, R.anim.translate1);
        translateAnim1.setRepeatMode(Animation.REVERSE);

        // Start idle animation
        idleImage.startAnimation(translateAnim1);

        // Only a press held for the full delay reaches ResultActivity; any release or cancel
        // before then removes the pending jump.
        touchTarget.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        vibrator.vibrate(500);
                        scanImage.setImageResource(R.drawable.scan_3);

                        pulseImage.startAnimation(translateAnim);
                        // The idle animation is cleared before the view is hidden so only the
                        // active image keeps moving.
                        idleImage.clearAnimation();
                        idleImage.setVisibility(View.INVISIBLE);
                        activeImage.setVisibility(View.VISIBLE);
                        activeImage.startAnimation(translateAnim1);

                        //jump to resultActivity in 5 seconds
                        resultRunnable = new Runnable() {
                            @Override
                            public void run() {
                                Intent resultIntent = new Intent(HomeActivity.this, ResultActivity.class);
                                resultIntent.addCategory(Intent.CATEGORY_HOME);
                                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(resultIntent);
                                // Finishing here keeps the scanner off the back stack behind the
                                // result screen.
                                finish();
                            }
                        };
                        // A release at 4.9 seconds removes this Runnable before it runs, so the
                        // result screen never opens.
                        handler.postDelayed(resultRunnable, 5000);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // ACTION_CANCEL falls through to here, so a gesture taken over by a parent
                        // view resets the screen like a normal release.
                        vibrator.vibrate(500);
                        scanImage.setImageDrawable(scanAnimation);

                        activeImage.setVisibility(View.INVISIBLE);
                        idleImage.setVisibility(View.VISIBLE);
                        idleImage.startAnimation(translateAnim1);
                        activeImage.clearAnimation();
                        pulseImage.clearAnimation();

                        // cancel resultRunnable event
                        handler.removeCallbacks(resultRunnable);
                        break;
                }
                // Returning true for ACTION_DOWN makes the view receive the ACTION_UP or
                // ACTION_CANCEL that ends the same gesture.
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_screen);
        initViews();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout is inflated again after the fullscreen flag is set, and initViews runs again
        // so every field points at the views now on screen.
        setContentView(R.layout.home_screen);
        initViews();
        hideLayout = (RelativeLayout) findViewById(R.id.hide);
        hideLayout.setVisibility(View.VISIBLE);

        //native ad
        imageContainer = (LinearLayout) findViewById(R.id.imageView2);
        adView = (MoPubView) findViewById(R.id.adview);
        nativeAdContainer = (RelativeLayout)findViewById(R.id.native_ad_container);

        // The StartApp medium rectangle is centered in nativeAdContainer at its own wrapped size.
        final Mrec mrec = new Mrec(HomeActivity.this, new HomeStartAppBannerListener(HomeActivity.this));
        RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_IN_PARENT);
        nativeAdContainer.addView(mrec, bannerParameters);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a jump still pending from a press, so it cannot start ResultActivity after this
        // screen is gone.
        handler.removeCallbacks(resultRunnable);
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
