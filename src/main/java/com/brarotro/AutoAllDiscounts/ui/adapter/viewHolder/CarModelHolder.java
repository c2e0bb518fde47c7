/*
 * Binds one ConcernModel.DataEntity into a concern_item row that shows its title, price and image.
 * A checkbox image appears only while the entity's alter flag is set. Outside that state, the
 * contrast button saves the model's id and title to shared preferences. It then opens
 * CarModelContrastActivity, passing a compare URL built from the id and the title as extras.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.ConcernModel;
import com.brarotro.AutoAllDiscounts.ui.activity.CarModelContrastActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

public class CarModelHolder extends BaseViewHolder<ConcernModel.DataEntity> {
    private TextView nameView;
    private ImageView imageView;
    private ImageView checkBox;
    private View divider;
    private TextView contrastButton;
    /**
     * Context supplied by the adapter; the contrast click uses it both to write preferences and to
     * start the activity.
     */
    private Context context;
    private TextView priceView;

    public CarModelHolder(ViewGroup parent, final Context context) {
        super(parent, R.layout.concern_item);
        this.context = context;
        nameView = (TextView) findViewById(R.id.tv_pk_name);
        imageView = (ImageView) findViewById(R.id.iv_img);
        checkBox = (ImageView) findViewById(R.id.checkbox);
        TextView firmView = (TextView) findViewById(R.id.tv_firm);
        divider = findViewById(R.id.v_divider);
        contrastButton = (TextView) findViewById(R.id.but_contrast);
        priceView = (TextView) findViewById(R.id.tv_price);
    }

    @Override
    public void bindData(final ConcernModel.DataEntity entity) {
        // In alter state the checkbox is shown and the contrast button is made non-clickable, so
        // the row works as a selectable item rather than a link to a comparison.
        if (entity.isAlter()) {
            checkBox.setVisibility(View.VISIBLE);
            contrastButton.setClickable(false);
        } else {
            checkBox.setVisibility(View.GONE);
            contrastButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Prefixing with "" turns the id and title into strings before storing, so an
                    // id of 42 is saved as "42".
                    SharedPreferencesUitl.putString2(context, "carModleID", "" + entity.getId());
                    SharedPreferencesUitl.putString2(context, "carModleTitle", "" + entity.getTitle());
                    Intent intent = new Intent(context, CarModelContrastActivity.class);
                    intent.putExtra("url", "http://a.autoportal.example/app_compare/" + entity.getId() + "/");
                    intent.putExtra("title", entity.getTitle());
                    context.startActivity(intent);
                }
            });

        }
        // The select flag only chooses the checkbox drawable and is applied whatever the alter
        // state is, so the right image is in place whenever the box is visible.
        if (entity.isSelect()) {
            checkBox.setImageResource(R.drawable.attention_check_bok_selected);
        } else {
            checkBox.setImageResource(R.drawable.attention_check_bok_normal);
        }
        nameView.setText(entity.getTitle());
        priceView.setText(entity.getMsrp());
        // A local placeholder is set before ImageLoader fetches imgurl, so a reused row does not
        // keep showing the previous item's picture while the new one loads.
        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        ImageLoader.getInstance().displayImage(entity.getImgurl(), imageView);
    }
}
