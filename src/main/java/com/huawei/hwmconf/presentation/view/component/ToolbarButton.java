package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmmobileconfui.R;

/**
 * Toolbar entry made of an icon and a title inflated from its own layout; setters do nothing if
 * either child was not found.
 */
public class ToolbarButton extends LinearLayout {

    private ImageView mImgIcon;

    private TextView mTxtTitle;

    /**
     * Simple constructor to use when creating the view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @see #ToolbarButton(Context, AttributeSet, int)
     */
    public ToolbarButton(Context context) {
        // Delegates with null attributes, which reaches init with a default style of 0.
        this(context, null);
    }

    /**
     * A constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes that
     * were specified in the XML file. This version uses a default style of 0, so
     * the only attribute values applied are those in the Context's Theme and the
     * given AttributeSet.
     *
     * <p>
     * The method onFinishInflate() will be called after all children have been
     * added.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     * @see #ToolbarButton(Context, AttributeSet, int)
     */
    public ToolbarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * A constructor that is called when inflating a view from XML. This is called when a view is being constructed
     * from an XML file, supplying attributes that were specified in the XML file.
     * <p>
     * The method onFinishInflate() will be called after all children have been added.
     *
     * @param context      The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies
     *                     default values for the view. Can be 0 to not look for defaults.
     */
    public ToolbarButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * init
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     *
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflates into this view with getContext(), not the context argument; attrs and
        // defStyleAttr are not read.
        inflate(getContext(), R.layout.hwmconf_cl_toolbar_button, this);
        mImgIcon = findViewById(R.id.icon);
        mTxtTitle = findViewById(R.id.title);
    }

    /**
     * set Icon Background Resource
     *
     * @param resId resource ID
     *
     */
    public void setIconBackgroundResource(int resId) {
        if (mImgIcon != null) {
            mImgIcon.setBackgroundResource(resId);
        }
    }

    /**
     * set ImageResource
     *
     * @param resId resource ID
     *
     */
    public void setImageResource(int resId) {
        if (mImgIcon != null) {
            mImgIcon.setImageResource(resId);
        }
    }

    /**
     * set Text
     *
     * @param resId resource ID
     *
     */
    public void setText(int resId) {
        if (mTxtTitle == null) return;
        // A resource ID of zero or less hides the title and leaves its old text in place; a valid
        // ID sets the text but never makes a hidden title visible again.
        if (resId <= 0) {
            mTxtTitle.setVisibility(View.GONE);
            return;
        }
        mTxtTitle.setText(resId);
    }

    /**
     * set Text
     *
     * @param text text
     *
     */
    public void setText(CharSequence text) {
        if (mTxtTitle == null) return;
        // Null or empty text hides the title, yet the text is still assigned below. Non-empty text
        // does not restore visibility, so a title hidden earlier stays hidden.
        if (text == null || text.length() == 0) {
            mTxtTitle.setVisibility(View.GONE);
        }
        mTxtTitle.setText(text);
    }

}
