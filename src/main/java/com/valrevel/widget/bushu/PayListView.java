/*
 * A FrameLayout that inflates the pay list layout as its only child and keeps the child's
 * container, title and RecyclerView in fields. The wiring happens in the four-argument
 * constructor, which ends by calling the processLogic hook once the fields are set.
 */
package com.valrevel.widget.bushu;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.valrevel.main.R;
import com.valrevel.widget.PayAdapter;

public class PayListView extends FrameLayout {
    private LinearLayout pay_list_container;
    private TextView pay_list_title;
    private RecyclerView pay_list;

    protected PayAdapter adapter;

    public PayListView(@NonNull Context context) {
        super(context);
    }

    public PayListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes zero for both style values. Views declared in XML therefore go through the
        // four-argument constructor, which is annotated as needing API 21.
        this(context, attrs, 0, 0);
    }

    public PayListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PayListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // This constructor and the two-argument one inflate and bind the children. The other two
        // leave every view field null.
        super(context, attrs, defStyleAttr, defStyleRes);
        // With a null parent, the layout's root layout_ params are not applied. addView then gives
        // the child FrameLayout's default params, which match the parent in both directions.
        View view = View.inflate(getContext(), getContentId(), null);
        addView(view);

        // The casts must match the view types in the layout or they throw ClassCastException. An
        // id missing from the layout leaves its field null.
        pay_list_container = (LinearLayout) view.findViewById(R.id.pay_list_container);
        pay_list_title = (TextView) view.findViewById(R.id.pay_list_title);
        pay_list = (RecyclerView) view.findViewById(R.id.pay_list);

        // Called last, after all three view fields are bound.
        processLogic();
    }



    private int getContentId() {
        return R.layout.component_pay_list;
    }

    private void processLogic() {
    }
}
