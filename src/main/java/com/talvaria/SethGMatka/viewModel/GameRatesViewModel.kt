/*
 * Loads game prices as soon as the view model is created and exposes them, together with loading
 * and error flags, as state flows for the UI to collect. Each fetch clears the previous error,
 * sets loading, calls the shared Retrofit client, and then publishes either the price list or an
 * error message.
 */
package com.talvaria.SethGMatka.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.talvaria.SethGMatka.Api.RetrofitClient
import com.talvaria.SethGMatka.Model.GamePrice

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class GameRatesViewModel : ViewModel() {

    companion object {
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { GameRatesViewModel() }
        }
    }
    private val _gamePrices = MutableStateFlow<List<GamePrice>>(emptyList())
    val gamePrices: StateFlow<List<GamePrice>> = _gamePrices

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    init {
        fetchGamePrices()
    }

    fun fetchGamePrices() {
        viewModelScope.launch {
            _isLoading.value = true
            _error.value = null
            try {
                val response = RetrofitClient.getInstance().getGamePrices()
                // A 2xx status alone is not enough: the body's success flag must also be true, so
                // a missing body counts as a failure.
                if (response.isSuccessful && response.body()?.success == true) {
                    _gamePrices.value = response.body()?.data ?: emptyList()
                } else {
                    // The previous price list is kept on failure; only the error changes.
                    _error.value = response.body()?.message ?: "Failed to fetch prices"
                }
            } catch (e: Exception) {
                _error.value = e.message ?: "Something went wrong"
            } finally {
                // This runs after success, failure and exceptions alike, so the loading flag is
                // cleared in every case.
                _isLoading.value = false
            }
        }
    }
}
