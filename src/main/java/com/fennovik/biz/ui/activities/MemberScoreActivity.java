/*
 * Shows a member's label score and percentage and up to three recommended coupon images. The
 * member id arrives as an Intent extra. requestData shows a progress dialog and asks
 * MemberDetailModel for the score with this activity as the listener, and the result comes back
 * through onLabelScoreResult, which stores it and renders it on the UI thread. Tapping a coupon
 * image opens MemberCouponActivity with that coupon and the member id, but only once the stored
 * response holds a coupon at that index.
 */
package com.fennovik.biz.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aomygod.tools.toast.ToastUtil;
import net.ApiUrls;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseActivity;
import com.fennovik.biz.entity.member.MemberScoreRsp;
import com.fennovik.biz.model.MemberDetailModel;
import image.ImageLoader;

public class MemberScoreActivity extends BaseActivity implements MemberDetailModel.LabelScoreListener{

    @BindView(R.id.title_name)
    TextView mTitle;
    @BindView(R.id.next)
    LinearLayout mNext;
    @BindView(R.id.score)
    TextView mScore;
    @BindView(R.id.precent)
    TextView mPrecent;
    @BindView(R.id.coupon_ll)
    LinearLayout mCouponll;
    @BindView(R.id.ticket1)
    SimpleDraweeView mImageView1;
    @BindView(R.id.ticket2)
    SimpleDraweeView mImageView2;
    @BindView(R.id.ticket3)
    SimpleDraweeView mImageView3;

    /**
     * Read from the member_id extra; getIntExtra yields 0 when the extra is absent, so after
     * initLayout the value is never null.
     */
    private Integer memberId;
    /**
     * Latest response, read by onClick to pick the coupon behind a tapped image.
     */
    private MemberScoreRsp scoreRsp;

    /**
     * Must run before requestData, which sends memberId to the model.
     */
    @Override
    protected void initLayout() {
        mTitle.setText("会员信息");
        mNext.setVisibility(View.GONE);

        memberId = getIntent().getIntExtra("member_id", 0);
    }

    @Override
    protected void requestData(){
        // Hidden again in showScore, which runs for every result delivered to onLabelScoreResult.
        showDialog();
        MemberDetailModel.doGetLabelScore(this, memberId);
    }

    /**
     * Each coupon case checks the stored response down to the list size before indexing, so a tap
     * before data arrives, or on a slot with no coupon, does nothing. The ticket3 case has no
     * break and falls into default, which only breaks.
     */
    @OnClick({R.id.back, R.id.ticket1, R.id.ticket2, R.id.ticket3})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.ticket1:
                if(scoreRsp != null && scoreRsp.model != null && scoreRsp.model.couponList != null
                        && scoreRsp.model.couponList.size() > 0){
                    openCouponPage(scoreRsp.model.couponList.get(0));
                }
                break;
            case R.id.ticket2:
                if(scoreRsp != null && scoreRsp.model != null && scoreRsp.model.couponList != null
                        && scoreRsp.model.couponList.size() > 1){
                    openCouponPage(scoreRsp.model.couponList.get(1));
                }
                break;
            case R.id.ticket3:
                if(scoreRsp != null && scoreRsp.model != null && scoreRsp.model.couponList != null
                        && scoreRsp.model.couponList.size() > 2) {
                    openCouponPage(scoreRsp.model.couponList.get(2));
                }
            default:
                break;
        }
    }

    @Override
    public void onLabelScoreResult(MemberScoreRsp scoreRsp, String msg) {
        // Stored before posting so click handlers see the response even if rendering has not run
        // yet.
        this.scoreRsp = scoreRsp;
        // runOnUiThread runs the lambda at once when already on the UI thread and otherwise posts
        // it, so the callback may arrive on any thread.
        runOnUiThread(() -> showScore(scoreRsp, msg));
    }

    private void showScore(MemberScoreRsp scoreRsp, String msg){
        hideDialog();
        // A null response means failure, and msg is shown as a toast; a response with a null model
        // only dismisses the dialog.
        if(scoreRsp == null){
            ToastUtil.show(msg);
        }else if(scoreRsp.model != null){
            // Both values are cast to int before display, dropping any fractional part.
            int score = (int)scoreRsp.model.score;
            int precent = (int)scoreRsp.model.proportion;

            // Only a score of exactly 100 gets the explicit pixel size from the large_42sp
            // dimension; every other score keeps the size set by the layout.
            if(score == 100){
                mScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.aomygod.tools.res.ResUtil.getDimension(R.dimen.large_42sp));
            }

            mScore.setText("" + score);
            mPrecent.setText(precent + "%");

            // A missing or empty list hides the whole coupon row. Otherwise each image view loads
            // the coupon at its own index, so with two coupons the third view is left as it was,
            // and coupons past the third are never shown.
            if(scoreRsp.model.couponList == null || scoreRsp.model.couponList.size() == 0){
                mCouponll.setVisibility(View.GONE);
            }else{
                if(scoreRsp.model.couponList.size() > 0){
                    ImageLoader.loadImage(mImageView1, ApiUrls.resolveUrl(scoreRsp.model.couponList.get(0).img), mImageView1.getWidth(), mActivity);
                }

                if(scoreRsp.model.couponList.size() > 1){
                    ImageLoader.loadImage(mImageView2, ApiUrls.resolveUrl(scoreRsp.model.couponList.get(1).img), mImageView2.getWidth(), mActivity);
                }

                if(scoreRsp.model.couponList.size() > 2){
                    ImageLoader.loadImage(mImageView3, ApiUrls.resolveUrl(scoreRsp.model.couponList.get(2).img), mImageView3.getWidth(), mActivity);
                }
            }
        }
    }

    /**
     * Passes the coupon as a Serializable extra and the member id as a String, so id 1024 is sent
     * as "1024".
     */
    private void openCouponPage(MemberScoreRsp.TagRecommend tagRecommend){
        Intent intent = new Intent(this, MemberCouponActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("member_recommend_coupon", tagRecommend);
        bundle.putString("member_id", String.valueOf(memberId));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_score;
    }

}
