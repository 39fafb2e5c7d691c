package com.galrevio.app.ui.book_trip;

import com.galrevio.app.data.model.frogne.Campaign;
import com.galrevio.app.data.model.frogne.OrderId;
import com.galrevio.app.data.model.google.address_details.GoogleAddress;
import com.galrevio.app.data.model.google.google_directions.Route;
import com.galrevio.app.ui.common.enums.BookingType;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds one booking's inputs and, when run, passes them with the presenter to
 * BookTripPresenter.storeOrderOnBackend. Only references are kept, so the counter and list are read at
 * run time, not at construction.
 */
public final class BookTripPresenterRunnable implements Runnable {
   private final BookTripPresenter presenter;
   private final GoogleAddress originAddress;
   private final GoogleAddress destinationAddress;
   private final GoogleAddress stopAddress;
   private final Route route;
   private final BookingType bookingType;
   private final Date date;
   private final double amount;
   private final String note;
   private final AtomicInteger counter;
   private final List items;
   private final Campaign campaign;
   private final OrderId orderId;
   private final boolean flag;

   public BookTripPresenterRunnable(BookTripPresenter presenter, GoogleAddress originAddress, GoogleAddress destinationAddress, GoogleAddress stopAddress, Route route, BookingType bookingType, Date date, double amount, String note, AtomicInteger counter, List items, Campaign campaign, OrderId orderId, boolean flag) {
      this.presenter = presenter;
      this.originAddress = originAddress;
      this.destinationAddress = destinationAddress;
      this.stopAddress = stopAddress;
      this.route = route;
      this.bookingType = bookingType;
      this.date = date;
      this.amount = amount;
      this.note = note;
      this.counter = counter;
      this.items = items;
      this.campaign = campaign;
      this.orderId = orderId;
      this.flag = flag;
   }

   @Override
   public final void run() {
      // The argument order is not the same as in BookTripPresenterConsumer and must match
      // storeOrderOnBackend exactly. Here orderId goes before flag.
      BookTripPresenter.storeOrderOnBackend(this.presenter, this.originAddress, this.destinationAddress, this.stopAddress, this.route, this.bookingType, this.date, this.amount, this.note, this.counter, this.items, this.campaign, this.orderId, this.flag);
   }
}
