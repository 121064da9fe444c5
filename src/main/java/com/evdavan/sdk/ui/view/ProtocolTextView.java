/*
 * Text view showing a consent sentence built from string resources: an intro, a formatted
 * user-agreement title, a joining word and a formatted privacy-policy title. Each title is a
 * clickable span that hands a fixed URL to the listener set through setProtocolClickListener; with
 * no listener, clicks do nothing. The sentence is built once in the constructor, so the listener
 * can be set afterwards, and any later setText replaces the whole sentence.
 */
package com.evdavan.sdk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evdavan.sdk.util.DrawableUtil;
import com.evdavan.sdk.util.ResourceUtil;

public class ProtocolTextView extends TextView {

    private final Context mContext;

    public ProtocolTextView(Context context) {
        this(context, null);
    }

    public ProtocolTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ProtocolTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Adds 8 px of extra space between lines, with the multiplier left at 1.
        setLineSpacing(8f, 1f);
        setIncludeFontPadding(false);
        // LinkMovementMethod routes taps to the ClickableSpans; the transparent highlight keeps a
        // tapped span from being tinted.
        setHighlightColor(Color.TRANSPARENT);
        setMovementMethod(LinkMovementMethod.getInstance());

        setText(getProtocolContent());
    }

    private SpannableStringBuilder getProtocolContent() {
        String agreeText = ResourceUtil.getString(mContext, "lib_sign_in_to_agree");
        // Both titles use the same lib_title_number format string, with the title as its argument.
        String privateProtocolText = String.format(ResourceUtil.getString(mContext, "lib_title_number"), ResourceUtil.getString(mContext, "lib_tortatix_user_agreement"));
        String andText = ResourceUtil.getString(mContext, "lib_protocol_and");
        String privacyText = String.format(ResourceUtil.getString(mContext, "lib_title_number"), ResourceUtil.getString(mContext, "lib_tortatix_personal_information_policy"));

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(agreeText);

        // The span covers exactly the text appended next. Example: a 10-character intro and a
        // 6-character title give a span from 10 to 16. SPAN_EXCLUSIVE_EXCLUSIVE keeps the joining
        // text appended at 16 outside the span.
        int privateProtocolIndex = spannableStringBuilder.length();
        spannableStringBuilder.append(privateProtocolText);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (mProtocolClickListener != null) {
                    mProtocolClickListener.onProtocolClick("https://legal.example/safestatic/contract.html");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link styling, and the underline and colour are then
                // overridden with a resource colour.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(DrawableUtil.getColor(mContext, "evdavan_login_privacy_link_text_color"));
            }
        }, privateProtocolIndex, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(andText);

        // Same pattern as the first title, starting just after the joining text.
        int privacyIndex = spannableStringBuilder.length();
        spannableStringBuilder.append(privacyText);

        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (mProtocolClickListener != null) {
                    mProtocolClickListener.onProtocolClick("https://legal.example/safestatic/privacy.html");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(DrawableUtil.getColor(mContext, "evdavan_login_privacy_link_text_color"));
            }
        }, privacyIndex, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    private OnProtocolClickListener mProtocolClickListener;

    public void setProtocolClickListener(OnProtocolClickListener protocolClickListener) {
        // Read at click time, so it can be set or changed after construction; null makes clicks do
        // nothing.
        mProtocolClickListener = protocolClickListener;
    }

    public interface OnProtocolClickListener {
        void onProtocolClick(String url);
    }
}
