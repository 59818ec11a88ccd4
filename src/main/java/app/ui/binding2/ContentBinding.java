/*
 * Binds the views of one layout to typed, non-null fields so callers can reach them without
 * repeated lookups. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or pass an already inflated root to bind directly. bind looks up each of
 * the 42 child views by resource id in a fixed order and throws on the first one it cannot find,
 * so an instance exists only when every field is set. The object holds no state beyond these final
 * references, and getRoot hands back the root container for attaching to a window or parent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.views.customviews.SwitchView;
import com.google.android.material.card.MaterialCardView;

/**
 * Implements ViewBinding, so code that works with any binding can reach the root through getRoot
 * without knowing the concrete fields.
 */
public final class ContentBinding implements ViewBinding {
    /**
     * The root container of the layout; kept private and exposed only through getRoot, which
     * narrows the return type to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field below is final and set exactly once by the private constructor, and bind
     * only calls that constructor with non-null values, so callers can use these fields without
     * null checks.
     */
    @NonNull
    public final AppCompatTextView titleLabel;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final CardView cardTop;

    @NonNull
    public final ImageView iconStart;

    @NonNull
    public final ImageView iconEnd;

    @NonNull
    public final CardView cardMiddle;

    @NonNull
    public final CardView cardBottom;

    @NonNull
    public final MaterialCardView headerCard;

    @NonNull
    public final ConstraintLayout containerMain;

    @NonNull
    public final MaterialCardView detailsCard;

    @NonNull
    public final ConstraintLayout containerDetails;

    @NonNull
    public final CardView switchesCard;

    @NonNull
    public final ConstraintLayout containerSwitches;

    /**
     * Typed as plain View, so the lookup for this id accepts any view class in the layout; the
     * same holds for the other divider fields.
     */
    @NonNull
    public final View dividerOne;

    @NonNull
    public final CardView optionCardOne;

    @NonNull
    public final CardView optionCardTwo;

    @NonNull
    public final ImageView optionsIcon;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final View dividerThree;

    @NonNull
    public final View dividerFour;

    @NonNull
    public final View dividerFive;

    @NonNull
    public final View dividerSix;

    @NonNull
    public final LinearLayout linearOne;

    @NonNull
    public final LinearLayout linearTwo;

    @NonNull
    public final RelativeLayout rowOne;

    @NonNull
    public final RelativeLayout rowTwo;

    @NonNull
    public final RelativeLayout rowThree;

    @NonNull
    public final SeekBar sliderBar;

    @NonNull
    public final ScrollView scrollContent;

    /**
     * The five switches share one type, as do the eight labels, so swapping two of them in the
     * constructor call would still compile; only their ids tell them apart.
     */
    @NonNull
    public final SwitchView switchOne;

    @NonNull
    public final SwitchView switchTwo;

    @NonNull
    public final SwitchView switchThree;

    @NonNull
    public final SwitchView switchFour;

    @NonNull
    public final SwitchView switchFive;

    @NonNull
    public final AppCompatTextView labelOne;

    @NonNull
    public final AppCompatTextView labelTwo;

    @NonNull
    public final AppCompatTextView labelThree;

    @NonNull
    public final AppCompatTextView labelFour;

    @NonNull
    public final AppCompatTextView labelFive;

    @NonNull
    public final AppCompatTextView labelSix;

    @NonNull
    public final AppCompatTextView labelSeven;

    @NonNull
    public final AppCompatTextView labelEight;

    /**
     * Private, so the only way to get an instance is through bind, which calls this only after
     * every lookup has succeeded.
     */
    private ContentBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView titleLabel,
            @NonNull FrameLayout contentFrame, @NonNull CardView cardTop, @NonNull ImageView iconStart,
            @NonNull ImageView iconEnd, @NonNull CardView cardMiddle, @NonNull CardView cardBottom,
            @NonNull MaterialCardView headerCard, @NonNull ConstraintLayout containerMain,
            @NonNull MaterialCardView detailsCard, @NonNull ConstraintLayout containerDetails,
            @NonNull CardView switchesCard, @NonNull ConstraintLayout containerSwitches,
            @NonNull View dividerOne, @NonNull CardView optionCardOne, @NonNull CardView optionCardTwo,
            @NonNull ImageView optionsIcon, @NonNull View dividerTwo, @NonNull View dividerThree,
            @NonNull View dividerFour, @NonNull View dividerFive, @NonNull View dividerSix,
            @NonNull LinearLayout linearOne, @NonNull LinearLayout linearTwo, @NonNull RelativeLayout rowOne,
            @NonNull RelativeLayout rowTwo, @NonNull RelativeLayout rowThree, @NonNull SeekBar sliderBar,
            @NonNull ScrollView scrollContent, @NonNull SwitchView switchOne, @NonNull SwitchView switchTwo,
            @NonNull SwitchView switchThree, @NonNull SwitchView switchFour, @NonNull SwitchView switchFive,
            @NonNull AppCompatTextView labelOne, @NonNull AppCompatTextView labelTwo,
            @NonNull AppCompatTextView labelThree, @NonNull AppCompatTextView labelFour,
            @NonNull AppCompatTextView labelFive, @NonNull AppCompatTextView labelSix,
            @NonNull AppCompatTextView labelSeven, @NonNull AppCompatTextView labelEight) {
        // Assignments follow the parameter order one to one; the constructor does no checks of its
        // own and relies on bind for non-null values.
        this.rootView = rootView;
        this.titleLabel = titleLabel;
        this.contentFrame = contentFrame;
        this.cardTop = cardTop;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.cardMiddle = cardMiddle;
        this.cardBottom = cardBottom;
        this.headerCard = headerCard;
        this.containerMain = containerMain;
        this.detailsCard = detailsCard;
        this.containerDetails = containerDetails;
        this.switchesCard = switchesCard;
        this.containerSwitches = containerSwitches;
        this.dividerOne = dividerOne;
        this.optionCardOne = optionCardOne;
        this.optionCardTwo = optionCardTwo;
        this.optionsIcon = optionsIcon;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.dividerFive = dividerFive;
        this.dividerSix = dividerSix;
        this.linearOne = linearOne;
        this.linearTwo = linearTwo;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.sliderBar = sliderBar;
        this.scrollContent = scrollContent;
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
        this.switchThree = switchThree;
        this.switchFour = switchFour;
        this.switchFive = switchFive;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root on every call; this is the view to pass to setContentView or to
        // return from a fragment's onCreateView.
        return rootView;
    }

    @NonNull
    public static ContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach flag, so the root is inflated with nothing to resolve its
        // layout parameters against; as usual for LayoutInflater with a null root, layout_
        // attributes on the root are ignored.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach set to false, even when the caller asked to attach, while
        // still passing parent so the inflater can build matching layout parameters for the root.
        // With attach true, LayoutInflater would return parent instead of the inflated root, and
        // bind needs the root.
        View root = inflater.inflate(R.layout.island_ios_phone_full, parent, false);
        // Attaches by hand after inflation; a caller passing true must also pass a non-null
        // parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so if a view is missing the exception is thrown after
        // the root has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static ContentBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id of the
        // lookup that failed and can be named in the exception.
        int id;
        // A labeled block serves as the single exit for every failed lookup: a break skips the
        // return at its end and lands on the throw below. Lookups run in a fixed order, so when
        // several ids are absent only the first in this order is reported; for example, if both
        // cardTop and labelEight were missing, the message would name cardTop.
        missingId: {
            // Each step stores the id before searching, then assigns the result to a local of the
            // field's type through the generic return of findChildViewById; a view that exists
            // under this id but has an unrelated class fails with a ClassCastException rather than
            // the missing-view error.
            id = R.id.titleLabel;
            AppCompatTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = R.id.contentFrame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.cardTop;
            CardView cardTop = ViewBindings.findChildViewById(rootView, id);
            if (cardTop == null) {
                break missingId;
            }

            id = R.id.iconStart;
            ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
            if (iconStart == null) {
                break missingId;
            }

            id = R.id.iconEnd;
            ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
            if (iconEnd == null) {
                break missingId;
            }

            id = R.id.cardMiddle;
            CardView cardMiddle = ViewBindings.findChildViewById(rootView, id);
            if (cardMiddle == null) {
                break missingId;
            }

            id = R.id.cardBottom;
            CardView cardBottom = ViewBindings.findChildViewById(rootView, id);
            if (cardBottom == null) {
                break missingId;
            }

            id = R.id.headerCard;
            MaterialCardView headerCard = ViewBindings.findChildViewById(rootView, id);
            if (headerCard == null) {
                break missingId;
            }

            id = R.id.containerMain;
            ConstraintLayout containerMain = ViewBindings.findChildViewById(rootView, id);
            if (containerMain == null) {
                break missingId;
            }

            id = R.id.detailsCard;
            MaterialCardView detailsCard = ViewBindings.findChildViewById(rootView, id);
            if (detailsCard == null) {
                break missingId;
            }

            id = R.id.containerDetails;
            ConstraintLayout containerDetails = ViewBindings.findChildViewById(rootView, id);
            if (containerDetails == null) {
                break missingId;
            }

            id = R.id.switchesCard;
            CardView switchesCard = ViewBindings.findChildViewById(rootView, id);
            if (switchesCard == null) {
                break missingId;
            }

            id = R.id.containerSwitches;
            ConstraintLayout containerSwitches = ViewBindings.findChildViewById(rootView, id);
            if (containerSwitches == null) {
                break missingId;
            }

            // Because this local is a plain View, any view found under this id is accepted without
            // a narrowing cast, as with the other dividers.
            id = R.id.dividerOne;
            View dividerOne = ViewBindings.findChildViewById(rootView, id);
            if (dividerOne == null) {
                break missingId;
            }

            id = R.id.optionCardOne;
            CardView optionCardOne = ViewBindings.findChildViewById(rootView, id);
            if (optionCardOne == null) {
                break missingId;
            }

            id = R.id.optionCardTwo;
            CardView optionCardTwo = ViewBindings.findChildViewById(rootView, id);
            if (optionCardTwo == null) {
                break missingId;
            }

            id = R.id.optionsIcon;
            ImageView optionsIcon = ViewBindings.findChildViewById(rootView, id);
            if (optionsIcon == null) {
                break missingId;
            }

            id = R.id.dividerTwo;
            View dividerTwo = ViewBindings.findChildViewById(rootView, id);
            if (dividerTwo == null) {
                break missingId;
            }

            id = R.id.dividerThree;
            View dividerThree = ViewBindings.findChildViewById(rootView, id);
            if (dividerThree == null) {
                break missingId;
            }

            id = R.id.dividerFour;
            View dividerFour = ViewBindings.findChildViewById(rootView, id);
            if (dividerFour == null) {
                break missingId;
            }

            id = R.id.dividerFive;
            View dividerFive = ViewBindings.findChildViewById(rootView, id);
            if (dividerFive == null) {
                break missingId;
            }

            id = R.id.dividerSix;
            View dividerSix = ViewBindings.findChildViewById(rootView, id);
            if (dividerSix == null) {
                break missingId;
            }

            id = R.id.linearOne;
            LinearLayout linearOne = ViewBindings.findChildViewById(rootView, id);
            if (linearOne == null) {
                break missingId;
            }

            id = R.id.linearTwo;
            LinearLayout linearTwo = ViewBindings.findChildViewById(rootView, id);
            if (linearTwo == null) {
                break missingId;
            }

            id = R.id.rowOne;
            RelativeLayout rowOne = ViewBindings.findChildViewById(rootView, id);
            if (rowOne == null) {
                break missingId;
            }

            id = R.id.rowTwo;
            RelativeLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }

            id = R.id.rowThree;
            RelativeLayout rowThree = ViewBindings.findChildViewById(rootView, id);
            if (rowThree == null) {
                break missingId;
            }

            // A SeekBar field keeps the bar's progress methods reachable without a cast at the
            // call site; the layout must declare this id on a SeekBar or a subclass.
            id = R.id.sliderBar;
            SeekBar sliderBar = ViewBindings.findChildViewById(rootView, id);
            if (sliderBar == null) {
                break missingId;
            }

            id = R.id.scrollContent;
            ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            // The five SwitchView lookups cast to that class, so the layout must declare these ids
            // with that class or a subclass of it.
            id = R.id.switchOne;
            SwitchView switchOne = ViewBindings.findChildViewById(rootView, id);
            if (switchOne == null) {
                break missingId;
            }

            id = R.id.switchTwo;
            SwitchView switchTwo = ViewBindings.findChildViewById(rootView, id);
            if (switchTwo == null) {
                break missingId;
            }

            id = R.id.switchThree;
            SwitchView switchThree = ViewBindings.findChildViewById(rootView, id);
            if (switchThree == null) {
                break missingId;
            }

            id = R.id.switchFour;
            SwitchView switchFour = ViewBindings.findChildViewById(rootView, id);
            if (switchFour == null) {
                break missingId;
            }

            id = R.id.switchFive;
            SwitchView switchFive = ViewBindings.findChildViewById(rootView, id);
            if (switchFive == null) {
                break missingId;
            }

            // Label lookups follow the same pattern; labelEight at the end is the last check
            // before the instance is built.
            id = R.id.labelOne;
            AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.labelTwo;
            AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.labelThree;
            AppCompatTextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = R.id.labelFour;
            AppCompatTextView labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = R.id.labelFive;
            AppCompatTextView labelFive = ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = R.id.labelSix;
            AppCompatTextView labelSix = ViewBindings.findChildViewById(rootView, id);
            if (labelSix == null) {
                break missingId;
            }

            id = R.id.labelSeven;
            AppCompatTextView labelSeven = ViewBindings.findChildViewById(rootView, id);
            if (labelSeven == null) {
                break missingId;
            }

            id = R.id.labelEight;
            AppCompatTextView labelEight = ViewBindings.findChildViewById(rootView, id);
            if (labelEight == null) {
                break missingId;
            }

            // Reached only when all 42 lookups found a view. The cast assumes the root itself is a
            // ConstraintLayout; a root of another class passed to bind directly fails here with a
            // ClassCastException. Arguments must keep the constructor's order, since several
            // neighbours share a type.
            return new ContentBinding((ConstraintLayout) rootView, titleLabel, contentFrame, cardTop, iconStart,
                    iconEnd, cardMiddle, cardBottom, headerCard, containerMain, detailsCard, containerDetails,
                    switchesCard, containerSwitches, dividerOne, optionCardOne, optionCardTwo, optionsIcon,
                    dividerTwo, dividerThree, dividerFour, dividerFive, dividerSix, linearOne, linearTwo, rowOne,
                    rowTwo, rowThree, sliderBar, scrollContent, switchOne, switchTwo, switchThree, switchFour,
                    switchFive, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight);
        }
        // id still holds the value of the lookup that broke out of the block; getResourceName
        // turns it into the full resource name, of the form package:type/entry, so the message
        // names the view rather than a bare number. The local named missingId does not clash with
        // the label above, since Java keeps labels and variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means no caller ever receives a binding with an unset
        // field; the failure surfaces at bind time instead of at a later field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
