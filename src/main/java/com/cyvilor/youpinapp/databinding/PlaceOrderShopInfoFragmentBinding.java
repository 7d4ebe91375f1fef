/*
 * Holds typed references to the views of the place-order shop info layout. It also provides static
 * factories that either inflate that layout or bind an existing view to it. No bindable variable
 * is declared, so the final view fields are the whole state and there is nothing to set or rebind
 * here. Every factory ends in a ViewDataBinding call keyed on
 * R.layout.place_order_shop_info_fragment. That call creates the concrete subclass, which passes
 * the located views into the constructor.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;
import io.github.evnevan.fast4android.core.alpha.FastRoundImageButton;
import io.github.evnevan.pineapple.MiddlewareView;

public abstract class PlaceOrderShopInfoFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FastRoundImageButton btnShopPhone;
    @NonNull
    public final ImageView ivDeliveryLabel;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final ImageView ivShopLocation;
    /**
     * The four picture fields share the MiddlewareView type, so only their names tell them apart.
     */
    @NonNull
    public final MiddlewareView ivShopPicture1;
    @NonNull
    public final MiddlewareView ivShopPicture2;
    @NonNull
    public final MiddlewareView ivShopQualificationPicture1;
    @NonNull
    public final MiddlewareView ivShopQualificationPicture2;
    /**
     * The five divider fields are typed as plain View, so only View methods such as visibility or
     * background are available on them without a cast.
     */
    @NonNull
    public final View shopInfoDeliveryHorizontalDividerLine;
    @NonNull
    public final View shopInfoDeliveryServiceTimeHorizontalDividerLine;
    @NonNull
    public final View shopInfoLocationDividerLine;
    @NonNull
    public final View shopInfoLocationHorizontalDividerLine;
    @NonNull
    public final View shopInfoPicturesHorizontalDividerLine;
    /**
     * A Guideline here is a constraint anchor inside the layout rather than visible content.
     */
    @NonNull
    public final Guideline shopInfoQualificationGuideLine;
    @NonNull
    public final TextView tvDeliveryServiceContent;
    @NonNull
    public final TextView tvDeliveryServiceLabel;
    @NonNull
    public final FastAlphaRoundTextView tvDeliveryServiceTime;
    @NonNull
    public final TextView tvShopLocation;
    @NonNull
    public final TextView tvShopPictureLabel;
    @NonNull
    public final TextView tvShopQualificationLabel;

    /**
     * The parameter order must match the order in which the subclass passes the located views.
     * Swapping two arguments of the same type, such as two MiddlewareView pictures or two TextView
     * labels, would still compile but bind the wrong views.
     */
    protected PlaceOrderShopInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                FastRoundImageButton btnShopPhone, ImageView ivDeliveryLabel, ImageView ivLogo, ImageView ivShopLocation,
                                                MiddlewareView ivShopPicture1, MiddlewareView ivShopPicture2, MiddlewareView ivShopQualificationPicture1,
                                                MiddlewareView ivShopQualificationPicture2, View shopInfoDeliveryHorizontalDividerLine,
                                                View shopInfoDeliveryServiceTimeHorizontalDividerLine, View shopInfoLocationDividerLine,
                                                View shopInfoLocationHorizontalDividerLine, View shopInfoPicturesHorizontalDividerLine,
                                                Guideline shopInfoQualificationGuideLine, TextView tvDeliveryServiceContent,
                                                TextView tvDeliveryServiceLabel, FastAlphaRoundTextView tvDeliveryServiceTime,
                                                TextView tvShopLocation, TextView tvShopPictureLabel, TextView tvShopQualificationLabel) {
        // _localFieldCount is the number of observable fields the subclass tracks, as chosen by
        // the subclass that calls this constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnShopPhone = btnShopPhone;
        this.ivDeliveryLabel = ivDeliveryLabel;
        this.ivLogo = ivLogo;
        this.ivShopLocation = ivShopLocation;
        this.ivShopPicture1 = ivShopPicture1;
        this.ivShopPicture2 = ivShopPicture2;
        this.ivShopQualificationPicture1 = ivShopQualificationPicture1;
        this.ivShopQualificationPicture2 = ivShopQualificationPicture2;
        this.shopInfoDeliveryHorizontalDividerLine = shopInfoDeliveryHorizontalDividerLine;
        this.shopInfoDeliveryServiceTimeHorizontalDividerLine = shopInfoDeliveryServiceTimeHorizontalDividerLine;
        this.shopInfoLocationDividerLine = shopInfoLocationDividerLine;
        this.shopInfoLocationHorizontalDividerLine = shopInfoLocationHorizontalDividerLine;
        this.shopInfoPicturesHorizontalDividerLine = shopInfoPicturesHorizontalDividerLine;
        this.shopInfoQualificationGuideLine = shopInfoQualificationGuideLine;
        this.tvDeliveryServiceContent = tvDeliveryServiceContent;
        this.tvDeliveryServiceLabel = tvDeliveryServiceLabel;
        this.tvDeliveryServiceTime = tvDeliveryServiceTime;
        this.tvShopLocation = tvShopLocation;
        this.tvShopPictureLabel = tvShopPictureLabel;
        this.tvShopQualificationLabel = tvShopQualificationLabel;
    }

    /**
     * Uses the default DataBindingComponent. With attachToRoot true, the inflated layout is added
     * to root.
     */
    @NonNull
    public static PlaceOrderShopInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Kept for callers that supply their own component; the non-deprecated overloads pass the
     * default one.
     */
    @NonNull
    @Deprecated
    public static PlaceOrderShopInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                           @Nullable Object component) {
        return ViewDataBinding.<PlaceOrderShopInfoFragmentBinding>inflateInternal(inflater, R.layout.place_order_shop_info_fragment, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching; the caller must add the returned root view to
     * a container itself.
     */
    @NonNull
    public static PlaceOrderShopInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlaceOrderShopInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PlaceOrderShopInfoFragmentBinding>inflateInternal(inflater, R.layout.place_order_shop_info_fragment, null, false, component);
    }

    /**
     * Wraps a view that is already inflated instead of inflating a new one, using the default
     * component.
     */
    @NonNull
    public static PlaceOrderShopInfoFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlaceOrderShopInfoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of place_order_shop_info_fragment, because the base
        // bind resolves the binding by that layout id.
        return (PlaceOrderShopInfoFragmentBinding)bind(component, view, R.layout.place_order_shop_info_fragment);
    }
}
