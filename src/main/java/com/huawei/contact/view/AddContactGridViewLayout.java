/*
 * Shows the selected contacts in a grid inside a panel that switches between a short collapsed
 * strip and a tall expanded view. setAddAttendeeModels must be called first: it binds the shared
 * contact list to the adapter and wires grid callbacks that remove tapped contacts and expand or
 * collapse the panel. Swipes on the title bar, grid scroll signals and an emptied list all lead
 * into doExpandAnimation, which animates the grid's height and keeps isExpanded, the adapter's
 * expanded flag and expandHeight in step. The confirm button hands the list to the
 * ContactViewListener.
 */
package com.huawei.contact.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.contact.adapter.AddContactItemAdapter;
import com.huawei.contact.model.ContactModel;
import com.huawei.contact.util.ContactUtil;
import com.huawei.hwmclink.R;
import com.huawei.hwmcommonui.ui.view.activity.BaseActivity;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;

import java.util.List;

public class AddContactGridViewLayout extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = AddContactGridViewLayout.class.getSimpleName();

    private ContactViewListener mListener;

    /**
     * Vertical touch position recorded on ACTION_DOWN on the title bar; it is compared with y2 on
     * ACTION_UP to detect a swipe.
     */
    private float y1;

    private float y2;

    /**
     * True while the panel is expanded or expanding; it decides whether a swipe or scroll signal
     * triggers a change.
     */
    private boolean isExpanded;

    private AddContactGridView addContactGridView;

    private View addContactTitleLayout;

    private TextView addContactTitle;

    private TextView addContactTip;

    private View addContactConfirmLayout;

    private View addContactConfirm;

    private BaseActivity mContext;

    /**
     * Grid height in pixels reached by the last expand; collapse animates down from it and resets
     * it to 0 when done.
     */
    private int expandHeight = 0;

    private AddContactItemAdapter addContactItemAdapter;

    /**
     * Held by reference, so removals made here also change the caller's list, and the confirm
     * callback receives this same list.
     */
    private List<ContactModel> mAddAttendeeModels;

    public AddContactGridViewLayout(Context context) {
        super(context);
        init(context);
    }

    public AddContactGridViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddContactGridViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AddContactGridViewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // When no activity can be resolved, nothing is inflated and every view field stays null,
        // so the other methods must not be used on such an instance.
        mContext = ContactUtil.getActivity(context);
        if (mContext == null) {
            HCLog.e(TAG, "context Activity is null");
            return;
        }
        // Inflated with attachToRoot false and then added explicitly, so the inflated root becomes
        // this layout's only child.
        View root = LayoutInflater.from(context).inflate(R.layout.hwmconf_contact_add_gridview, this, false);
        addView(root);
        addContactTitleLayout = findViewById(R.id.hwmconf_contact_add_selected_contact_title_layout);
        addContactGridView = findViewById(R.id.hwmconf_contact_add_selected_contact_list);
        addContactTitle = findViewById(R.id.hwmconf_contact_add_selected_title);
        addContactTitle.getPaint().setFakeBoldText(true);
        addContactTip = findViewById(R.id.hwmconf_contact_add_selected_contact_tips);
        addContactConfirmLayout = findViewById(R.id.hwmconf_contact_add_selected_contact_confirm_layout);
        addContactConfirm = findViewById(R.id.hwmconf_contact_add_selected_contact_confirm);
        addContactConfirm.setOnClickListener(this);
        addContactTitleLayout.setOnTouchListener(this);
    }

    /**
     * Must run before updateAttendeeList, doExpandAnimation or any touch on the title bar, because
     * those use the adapter and list set here.
     */
    public void setAddAttendeeModels(List<ContactModel> addAttendeeModels) {
        mAddAttendeeModels = addAttendeeModels;
        addContactItemAdapter = new AddContactItemAdapter(Utils.getApp(), mAddAttendeeModels);
        addContactGridView.setAdapter(addContactItemAdapter);
        addContactGridView.setOnItemClickCallBack(new HwmCallback() {
            @Override
            public void onSuccess(Object object) {
                if (object instanceof Integer) {
                    // The grid reports the tapped position; removing it shrinks the list, and the
                    // tip text is recounted straight away.
                    int position = (int) object;
                    mAddAttendeeModels.remove(position);
                    if (addContactItemAdapter != null) {
                        addContactItemAdapter.notifyDataSetChanged();
                        initSelectContactTipText();
                    }
                    // mListener is called without a null check, so setListener must have been
                    // called before any grid item is tapped.
                    mListener.onItemClicked();
                    // Removing the last contact collapses the panel, and the collapse end then
                    // hides the now empty grid.
                    if (mAddAttendeeModels.isEmpty()) {
                        doExpandAnimation(false);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
            }
        });
        addContactGridView.setViewScrollCallback(new HwmCallback() {
            @Override
            public void onSuccess(Object object) {
                if (object instanceof Boolean) {
                    // True asks for expansion and false for collapse; each is applied only when it
                    // would change the current state, so repeated signals are ignored.
                    boolean isTouchGridViewScroll = (boolean) object;
                    if (isTouchGridViewScroll && !isExpanded) {
                        doExpandAnimation(true);
                    } else if (!isTouchGridViewScroll && isExpanded) {
                        doExpandAnimation(false);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
            }
        });
        // Clears any plain item-click listener so taps reach this class only through the callback
        // set above.
        addContactGridView.setOnItemClickListener(null);
        initSelectContactTipText();
    }

    private void initSelectContactTipText() {
        // The tip shows the count against a fixed limit of 500, for example three contacts give
        // the add-new text followed by "3/500".
        if (!mAddAttendeeModels.isEmpty()) {
            addContactTip.setText(Utils.getResContext().getString(R.string.hwmconf_contact_add_new)
                    + mAddAttendeeModels.size() + "/500");
            addContactTitleLayout.setVisibility(VISIBLE);
            addContactGridView.setVisibility(VISIBLE);
            addContactConfirm.setEnabled(true);
        } else {
            // With no contacts the title bar, title and grid are hidden and confirm is disabled,
            // so an empty list cannot be confirmed.
            addContactTip.setText(R.string.hwmconf_contact_add_empty);
            addContactTitleLayout.setVisibility(GONE);
            addContactTitle.setVisibility(GONE);
            addContactGridView.setVisibility(GONE);
            addContactConfirm.setEnabled(false);
        }
    }

    public void setListener(ContactViewListener listener) {
        mListener = listener;
    }

    /**
     * Call this after the shared list is changed elsewhere, so both the tip text and the grid
     * catch up.
     */
    public void updateAttendeeList() {
        initSelectContactTipText();
        addContactItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // The soft keyboard is hidden on every click, even when no listener is set.
        Context context = getContext();
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).hideSoftInput();
        }

        if (mListener == null) {
            return;
        }

        int id = view.getId();
        // Only the confirm button dispatches, and it passes the live list rather than a copy.
        if (R.id.hwmconf_contact_add_selected_contact_confirm == id) {
            mListener.onClickAddContactConfirm(mAddAttendeeModels);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Returning true below for ACTION_DOWN keeps this view receiving the rest of the
            // gesture, so the matching ACTION_UP arrives here.
            y1 = event.getY();
        } else if (MotionEvent.ACTION_UP == action) {
            y2 = event.getY();
            // A swipe counts only beyond 50 pixels: a press at y 200 released at y 120 gives 80,
            // which expands a collapsed panel.
            if (y1 - y2 > 50 && !isExpanded) {
                doExpandAnimation(true);
                return false;
            }
            // 向下滑--收起
            if (y2 - y1 > 50 && isExpanded) {
                doExpandAnimation(false);
                return false;
            }
        }
        return true;
    }

    public void doExpandAnimation(boolean expand) {
        // The state flags are set before the checks below, so the empty case has to undo them.
        isExpanded = expand;
        addContactItemAdapter.setExpanded(expand);
        mContext.hideSoftInput();
        if (expand) {
            // Expanding with no items is refused and the flags are restored, which leaves the
            // panel collapsed.
            if (addContactItemAdapter.getCount() == 0) {
                isExpanded = false;
                addContactItemAdapter.setExpanded(false);
                return;
            }
            addContactTitle.setVisibility(VISIBLE);
            showAnimation(addContactTitle);
            // A measure spec of 0 means unspecified, so each measured height is the view's natural
            // height and is not limited by the current layout.
            measure(0, 0);
            addContactConfirmLayout.measure(0, 0);
            addContactTitleLayout.measure(0, 0);
            addContactTitle.measure(0, 0);
            // The expanded height is the screen height minus twice the confirm bar, the title bar,
            // 72 dp and the navigation bar; with a 2340 screen, a 168 bar, a 150 title, density 3
            // and a 126 navigation bar this gives 2340 − 336 − 150 − 216 − 126 = 1512 pixels.
            expandHeight = (int) (LayoutUtil.getScreenHeight(mContext) - addContactConfirmLayout.getMeasuredHeight() * 2
                    - addContactTitleLayout.getMeasuredHeight() - 72 * LayoutUtil.getScreenDensity()
                    - LayoutUtil.getNavigationBarHeight(mContext));
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(addContactConfirmLayout.getMeasuredHeight(),
                    expandHeight);
            valueAnimator.setDuration(250);
            valueAnimator.addUpdateListener(animation -> {
                float animatedValue = (float) animation.getAnimatedValue();
                // Each frame writes the height into the grid's layout params, which must be
                // LinearLayout.LayoutParams or the cast fails.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) addContactGridView
                        .getLayoutParams();
                layoutParams.height = (int) animatedValue;
                addContactGridView.setLayoutParams(layoutParams);
                addContactGridView.setVisibility(VISIBLE);
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    addContactGridView.setVisibility(VISIBLE);
                    // Only when the height animation ends is the grid scrolled back to the top and
                    // allowed to scroll on its own.
                    addContactGridView.smoothScrollToPositionFromTop(0, 0);
                    addContactGridView.setDisableScroll(false);
                    addContactItemAdapter.notifyDataSetChanged();
                }
            });
            valueAnimator.setTarget(this);
            valueAnimator.start();
        } else {
            // Collapsing scrolls to the end of the grid, so the collapsed strip shows the most
            // recently added contacts.
            addContactGridView.smoothScrollToPosition(addContactGridView.getCount());
            measure(0, 0);
            // The animation starts from expandHeight, which is 0 unless an expand has run since
            // the last collapse finished, and ends at 80 dp (240 pixels at density 3).
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(expandHeight, 80 * LayoutUtil.getScreenDensity());
            valueAnimator.setDuration(250);
            valueAnimator.addUpdateListener(animation -> {
                float animatedValue = (float) animation.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) addContactGridView
                        .getLayoutParams();
                layoutParams.height = (int) animatedValue;
                addContactGridView.setLayoutParams(layoutParams);
            });
            addContactItemAdapter.notifyDataSetChanged();
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ViewGroup.LayoutParams layoutParams = addContactGridView.getLayoutParams();
                    // The final height is set again exactly, because the last animated frame was
                    // truncated to an int.
                    layoutParams.height = (int) (80 * LayoutUtil.getScreenDensity());
                    addContactGridView.setLayoutParams(layoutParams);
                    if (mAddAttendeeModels.isEmpty()) {
                        addContactGridView.setVisibility(GONE);
                    }
                    addContactTitle.setVisibility(GONE);
                    expandHeight = 0;
                    // Scrolling inside the grid stays disabled while the panel is collapsed and is
                    // enabled again only at the end of an expand.
                    addContactGridView.setDisableScroll(true);

                }
            });
            hideAnimation(addContactTitle);
            valueAnimator.setTarget(this);
            valueAnimator.start();
        }
    }

    public AddContactGridView getAddContactGridView() {
        return addContactGridView;
    }

    private void showAnimation(View target) {
        // The fade uses the same 250 ms as the height animation, so the title appears and
        // disappears in step with the grid.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.0f);
        animator.setDuration(250);
        animator.start();
    }

    private void hideAnimation(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0.0f);
        animator.setDuration(250);
        animator.start();

    }

    /**
     * Only the grid's visibility changes; isExpanded and the grid height stay as they are.
     */
    public void contractGridView(boolean isContract) {
        addContactGridView.setVisibility(isContract ? GONE : VISIBLE);
    }

}
