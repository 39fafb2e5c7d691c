/*
 * Callback fired when the user taps the load-more row of the trips list.
 */
package com.galrevio.app.ui.my_trips;

public interface LoadMoreClickListener {

    void onLoadMore();

}
