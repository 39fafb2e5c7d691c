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
 * BookTripPresenter.storeOrderOnBackend. Only references are kept, so rushDuration and vehicleTypes
 * are read at run time, not at construction.
 */
public final class BookTripPresenterRunnable implements Runnable {
   private final BookTripPresenter presenter;
   private final GoogleAddress originAddress;
   private final GoogleAddress destinationAddress;
   private final GoogleAddress stopAddress;
   private final Route route;
   private final BookingType bookingType;
   private final Date bookingTime;
   private final double estimatedFare;
   private final String note;
   private final AtomicInteger rushDuration;
   private final List vehicleTypes;
   private final Campaign campaign;
   private final OrderId orderId;
   private final boolean virtualPayment;

   public BookTripPresenterRunnable(BookTripPresenter presenter, GoogleAddress originAddress, GoogleAddress destinationAddress, GoogleAddress stopAddress, Route route, BookingType bookingType, Date bookingTime, double estimatedFare, String note, AtomicInteger rushDuration, List vehicleTypes, Campaign campaign, OrderId orderId, boolean virtualPayment) {
      this.presenter = presenter;
      this.originAddress = originAddress;
      this.destinationAddress = destinationAddress;
      this.stopAddress = stopAddress;
      this.route = route;
      this.bookingType = bookingType;
      this.bookingTime = bookingTime;
      this.estimatedFare = estimatedFare;
      this.note = note;
      this.rushDuration = rushDuration;
      this.vehicleTypes = vehicleTypes;
      this.campaign = campaign;
      this.orderId = orderId;
      this.virtualPayment = virtualPayment;
   }

   @Override
   public final void run() {
      // The argument order is not the same as in BookTripPresenterConsumer and must match
      // storeOrderOnBackend exactly. Here orderId goes before virtualPayment.
      BookTripPresenter.storeOrderOnBackend(this.presenter, this.originAddress, this.destinationAddress, this.stopAddress, this.route, this.bookingType, this.bookingTime, this.estimatedFare, this.note, this.rushDuration, this.vehicleTypes, this.campaign, this.orderId, this.virtualPayment);
   }
}
