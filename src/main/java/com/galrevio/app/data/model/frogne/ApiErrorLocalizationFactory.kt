/*
 * Fills an ApiError's title and message with localized text from string resources, chosen by the
 * server error code and, for the NotFound code only, also by the name of the API call that failed.
 * The extension writes the new title and message onto the receiver and returns that same object,
 * so callers can use it inline. Errors with a null code, a code not listed here, or a NotFound
 * from an unlisted API are returned without any change. A resource id of -1 stands for "no text"
 * and becomes an empty string. The constants below supply both the code values matched and the
 * apiName values callers pass.
 */
package com.galrevio.app.data.model.frogne

import android.content.Context
import androidx.annotation.StringRes
import com.galrevio.app.R

/**
 * The default apiName of "" matches none of the API_ constants, so a NotFound error localized
 * without an apiName falls to the inner else and comes back unchanged.
 */
fun ApiError.getLocalizedApiError(context : Context, apiName : String = "") : ApiError {
    // With no code there is nothing to match, so the receiver is returned untouched, keeping
    // whatever title and message it already had.
    code ?: return this

    // Declared without a value: every branch that does not return assigns both title and message,
    // and the compiler's definite-assignment check requires this before they are read below.
    @StringRes val title: Int
    @StringRes val message: Int

    // Matching is exact String equality, so a code differing in case or spelling reaches the outer
    // else and the error is returned unchanged.
    when (code) {
        WRONG_STATE -> {
            title = R.string.error_wrong_state_title
            message = R.string.error_wrong_state_message
        }
        USER_EXISTS -> {
            title = R.string.error_user_exists_title
            message = R.string.error_user_exists_message
        }
        ALREADY_RATED -> {
            title = R.string.error_already_rated_title
            message = R.string.error_already_rated_message
        }
        ORDER_DELETED -> {
            title = R.string.error_order_deleted_title
            message = R.string.error_order_deleted_message
        }
        CUSTOMER_NOT_FOUND -> {
            title = R.string.error_customer_not_found_title
            message = R.string.error_customer_not_found_message
        }
        PAYMENT_FAILED -> {
            title = R.string.error_payment_failed_title
            message = R.string.error_payment_failed_message
        }
        CARD_VALIDATION_FAILED -> {
            title = R.string.error_card_validation_failed_title
            message = R.string.error_card_validation_failed_message
        }
        CARD_NOT_VALIDATED -> {
            title = R.string.error_card_not_validated_title
            message = R.string.error_card_not_validated_message
        }
        BAD_PRICE -> {
            title = R.string.error_bad_price
            // -1 marks a missing message resource, so for BadPrice the title is localized and the
            // message ends up as "" instead of calling getString with an invalid id.
            message = -1
        }
        WRONG_PHONE_NO -> {
            title = R.string.error_wrong_phone_no_title
            message = R.string.error_wrong_phone_no_message
        }
        ORDER_LOCKED -> {
            title = R.string.error_order_locked_title
            message = R.string.error_order_locked_message
        }
        NOT_DISPATCHED -> {
            title = R.string.error_not_dispatched_title
            message = R.string.error_not_dispatched_message
        }
        PAYMENT_IN_USE -> {
            title = R.string.error_payment_in_use_title
            message = R.string.error_payment_in_use_message
        }
        PRICE_FAILED -> {
            title = R.string.error_price_failed_title
            message = R.string.error_price_failed_message
        }
        WRONG_CODE -> {
            title = R.string.error_wrong_code_title
            message = R.string.error_wrong_code_message
        }
        // Both "CardExists" and the literal "CardExits" map to the same card-exists strings.
        CARD_EXISTS, "CardExits" -> {
            title = R.string.error_card_exists_title
            message = R.string.error_card_exists_message
        }
        PRICE_NO_ROUTE -> {
            title = R.string.error_price_no_route_title
            message = R.string.error_price_no_route_message
        }
        DISPATCH_NO_COVERAGE -> {
            title = R.string.error_dispatch_no_coverage_title
            message = R.string.error_dispatch_no_coverage_message
        }
        WRONG_PASSWORD -> {
            title = R.string.error_wrong_password_title
            message = R.string.error_wrong_password_message
        }
        INVALID_STATE -> {
            title = R.string.error_invalid_state_title
            message = R.string.error_invalid_state_message
        }
        ACCOUNT_CLOSED -> {
            title = R.string.error_account_closed_title
            message = R.string.error_account_closed_message
        }
        ACCOUNT_NOT_FOUND -> {
            title = R.string.error_account_not_found_title
            message = R.string.error_account_not_found_message
        }
        WRONG_EMAIL -> {
            title = R.string.error_wrong_email_title
            message = R.string.error_wrong_email_message
        }

        // NotFound alone is too generic, so the failing call decides the text: apiName
        // "CheckTicket" yields the ticket-not-found title and message, "AddPayment" yields only a
        // label-not-found title with an empty message, and any other name returns the error
        // unchanged.
        NOT_FOUND -> when (apiName) {
            API_CHECK_TICKET -> {
                title = R.string.error_ticket_not_found_title
                message = R.string.error_ticket_not_found_message
            }
            API_ADD_PAYMENT -> {
                title = R.string.error_label_not_found
                message = -1
            }
            API_ADDRESS -> {
                title = R.string.error_address_not_found
                message = -1
            }
            API_MODIFY_PAYMENT -> {
                title = R.string.error_payment_not_found_title
                message = R.string.error_payment_not_found_message
            }
            else -> return this
        }

        else -> return this

    }

    // Reached only after a case was chosen, so existing text is replaced only for recognized
    // errors; the -1 check keeps getString from being called on a non-resource id.
    this.title = if (title == -1) "" else context.getString(title)
    this.message = if (message == -1) "" else context.getString(message)

    return this
}

/*****
 * API name const
 */

const val API_ADDRESS = "ModifyAddress"
/**
 * These values, together with API_ADDRESS, are the only apiName strings the NotFound branch tells
 * apart; callers must pass them exactly.
 */
const val API_ADD_PAYMENT = "AddPayment"
const val API_MODIFY_PAYMENT = "ModifyPayment"
const val API_CHECK_TICKET = "CheckTicket"


/*****
 * Error Code const
 */

const val NOT_FOUND = "NotFound" //"API NotFound Error Code"

/**
 * Each value is compared against ApiError.code; the trailing comments give the meaning of each
 * code.
 */
const val USER_EXISTS = "UserExists" //"User already exists"
const val ALREADY_RATED = "AlreadyRated" //"Already rated"
const val ORDER_DELETED = "OrderDeleted" //"Order is deleted"
const val CUSTOMER_NOT_FOUND = "CustomerNotFound" //"Customer not found"
const val PAYMENT_FAILED = "PaymentFailed" //"Payment failed"
const val CARD_VALIDATION_FAILED = "CardValidationFailed" //"Card validation failed"
const val CARD_NOT_VALIDATED = "CardNotValidated" //"Card is not validated"
const val BAD_PRICE = "BadPrice" //"Bad price/ETA sent"
const val WRONG_PHONE_NO = "WrongPhoneNo" //"Wrong phone number"
const val ORDER_LOCKED = "OrderLocked" //"Order is locked"
const val NOT_DISPATCHED = "NotDispatched" //"Order is not dispatched"
const val PAYMENT_IN_USE = "PaymentInUse" //"Payment is used for another order"
const val PRICE_FAILED = "PriceFailed" //"Price/ETA failed"
const val WRONG_CODE = "WrongCode" //"Wrong validation code"
const val CARD_EXISTS = "CardExists" //"Card already exists"
const val PRICE_NO_ROUTE = "PriceNoRoute" //"Price/ETA found no route"
const val DISPATCH_NO_COVERAGE = "DispatchNoCoverage" //"No coverage to provide service"
const val WRONG_PASSWORD = "WrongPassword" //"Wrong password"
const val INVALID_STATE = "InvalidState" //"Operation not permitted in current state"
const val ACCOUNT_CLOSED = "AccountClosed" //"Account is closed"
const val ACCOUNT_NOT_FOUND = "AccountNotFound" //"i.e. not found, already claimed"
const val WRONG_STATE = "WrongState" //"i.e. already claimed"
const val WRONG_EMAIL = "WrongEmail" //"Wrong email provided"
