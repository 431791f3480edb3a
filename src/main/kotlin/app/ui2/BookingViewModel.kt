package app.ui2

import androidx.lifecycle.ViewModel

/**
 * The view model of the screens that start downloads and bookings: their work runs in its
 * viewModelScope, so it outlives a recomposition and ends with the screen's route. The passport card
 * is its only user in the build so far.
 */
class BookingViewModel : ViewModel()
