/*
 * Holds the logged-in user's profile as a StateFlow that screens collect. It starts as Loading,
 * and each getProfile call replaces it with Success or Error.
 */
package com.talvaria.SethGMatka.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvaria.SethGMatka.Api.fetch
import com.talvaria.SethGMatka.Model.ApiResponse
import com.talvaria.SethGMatka.Model.Profile
import com.talvaria.SethGMatka.Model.TokenManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ProfileViewModel : ViewModel() {

    sealed class ProfileState {
        object Loading : ProfileState()
        /**
         * Keeps the whole server response, so readers reach fields through data.data, as the bid
         * screen's wallet line does.
         */
        data class Success(val data: ApiResponse<Profile>) : ProfileState()
        data class Error(val message: String) : ProfileState()
    }

    private val _profileState = MutableStateFlow<ProfileState>(ProfileState.Loading)
    val profileState: StateFlow<ProfileState> = _profileState

    // Takes the raw stored token; the header gets its "Bearer " here
    fun getProfile(token: String) {
        // Each call starts its own coroutine, and whichever response lands last sets the state.
        viewModelScope.launch {
            val response = fetch { getProfile(TokenManager.bearer(token)) }
            _profileState.value = if (response.success) ProfileState.Success(response) else ProfileState.Error(response.message)
        }
    }
}
