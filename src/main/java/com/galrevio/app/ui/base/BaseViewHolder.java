/*
 * Base for list view holders: subclasses bind one item of any type to the item view given at
 * creation.
 */
package com.galrevio.app.ui.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract <T> void bindItem (@NonNull T item);

}
