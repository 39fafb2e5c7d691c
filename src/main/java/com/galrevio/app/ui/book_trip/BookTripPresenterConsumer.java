/*
 * Captures one booking's inputs when it is built. Each time the stream emits, it hands them and
 * the emitted value to the static onOrderCreated, with the presenter passed explicitly as the
 * first argument.
 */
package com.galrevio.app.ui.book_trip;

import com.galrevio.app.data.model.frogne.Campaign;
import com.galrevio.app.data.model.frogne.OrderId;
import com.galrevio.app.data.model.google.address_details.GoogleAddress;
import com.galrevio.app.data.model.google.google_directions.Route;
import com.galrevio.app.ui.common.enums.BookingType;

import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * RxJava Consumer that receives an OrderId and passes it, together with the booking inputs held
 * here, to BookTripPresenter.onOrderCreated.
 */
public final class BookTripPresenterConsumer implements Consumer {
   private final BookTripPresenter presenter;
   private final BookingType bookingType;
   private final GoogleAddress originAddress;
   private final GoogleAddress destinationAddress;
   private final GoogleAddress stopAddress;
   private final Route route;
   private final Date bookingTime;
   private final double estimatedFare;
   private final String note;
   /**
    * Only the reference is stored, so onOrderCreated sees whatever count the AtomicInteger holds
    * when accept runs, including changes made after construction.
    */
   private final AtomicInteger rushDuration;
   /**
    * Raw List with no element type; the same list object is passed on, so changes its owner makes
    * later are visible here too.
    */
   private final List vehicleTypes;
   private final Campaign campaign;
   private final boolean virtualPayment;

   public BookTripPresenterConsumer(BookTripPresenter presenter, BookingType bookingType, GoogleAddress originAddress, GoogleAddress destinationAddress, GoogleAddress stopAddress, Route route, Date bookingTime, double estimatedFare, String note, AtomicInteger rushDuration, List vehicleTypes, Campaign campaign, boolean virtualPayment) {
      this.presenter = presenter;
      this.bookingType = bookingType;
      this.originAddress = originAddress;
      this.destinationAddress = destinationAddress;
      this.stopAddress = stopAddress;
      this.route = route;
      this.bookingTime = bookingTime;
      this.estimatedFare = estimatedFare;
      this.note = note;
      this.rushDuration = rushDuration;
      this.vehicleTypes = vehicleTypes;
      this.campaign = campaign;
      this.virtualPayment = virtualPayment;
   }

   @Override
   public final void accept(Object orderId) throws Exception {
      // The emitted value is cast to OrderId; any other type throws ClassCastException, which
      // accept lets propagate to the Rx caller. The arguments follow onOrderCreated's order, with
      // bookingType second and orderId last, unlike the order BookTripPresenterRunnable uses.
      BookTripPresenter.onOrderCreated(this.presenter, this.bookingType, this.originAddress, this.destinationAddress, this.stopAddress, this.route, this.bookingTime, this.estimatedFare, this.note, this.rushDuration, this.vehicleTypes, this.campaign, this.virtualPayment, (OrderId) orderId);
   }
}
