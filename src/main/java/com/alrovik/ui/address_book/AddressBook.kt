/*
 * Shows the signed-in user's saved delivery addresses for the current restaurant, lets them pick a
 * default, edit or delete one, and shows the device's current location above the list. setupUI
 * does the setup. It loads the list through AddressViewModel, or sends a signed-out user to login.
 * It also fills the location card, wires the adapter, and listens for addresses coming back from
 * the address dialog by fragment result or by local broadcast. Results arrive in setupObserver's
 * two LiveData observers, which refill the shared addresses list that the adapter reads. The
 * default address lives in myPreferences, and saving a new default or deleting one both end in
 * fetchAddress so the list reloads.
 */
package com.alrovik.ui.address_book

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.Constants
import com.alrovik.common.MyLocation
import com.alrovik.data.adapter.AddressBookAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Address
import com.alrovik.databinding.FragmentAddressesBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.address_dialog.AddressNavigator
import com.alrovik.ui.address_dialog.AddressViewModel
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.main.MainActivity
import com.alrovik.utils.Validators
import com.alrovik.utils.noInternet
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Serves both as the fragment and as the AddressNavigator of its view model, so the navigator
 * callbacks at the end of the class are answered here.
 */
@AndroidEntryPoint(BaseFragment::class)
class AddressBook : Hilt_AddressBook<FragmentAddressesBinding?, AddressViewModel>(),
    AddressNavigator {
    /**
     * Stays null until setViewsAndAdapters runs; the list observers dereference it with !!.
     */
    private var addressAdapter: AddressBookAdapter? = null
    private val addressViewModel: AddressViewModel by viewModels()
    /**
     * Backing list handed to the adapter by reference. The observers clear and refill it in place
     * and then notify the adapter, so it must not be swapped for a new list.
     */
    private val addresses = ArrayList<Address>()
    private var broadcastReceiver: BroadcastReceiver? = null
    override fun getBindingVariable(): Int = 6
    override fun getLayoutId(): Int = R.layout.fragment_addresses
    /**
     * Sets the navigator each time the base class asks for the view model, so AddressViewModel's
     * navigator callbacks reach this fragment.
     */
    override fun getViewModel(): AddressViewModel? {
        addressViewModel.navigator = this
        return addressViewModel
    }

    override fun setupUI() {
        viewDataBinding!!.tvAddAddress.isEnabled = true
        // Fetching needs the logged-in user's id. Without a user the screen navigates to login
        // instead, and any navigation exception is swallowed.
        if (myPreferences!!.getLoggedInUserDetails() != null) {
            fetchAddress()
        } else {
            try {
                findNavController()
                    .navigate(AddressBookDirections.actionAddressToLogin())
            } catch (ex: Exception) {
            }
        }
        // These run whether or not a user is signed in.
        updateCurrentLocation()
        setViewsAndAdapters()
        getDialogResult()
        // The receiver is created on every setupUI call, registered in onResume and unregistered
        // in onPause, so only the current one is registered, once, while the screen is shown.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The broadcast carries the address as JSON under the "address" extra. It becomes
                // the saved default, and the list is reloaded.
                myPreferences!!.saveCurrentAddress(
                    Gson().fromJson(
                        intent.getStringExtra("address").toString(),
                        Address::class.java
                    )
                )
                fetchAddress()
            }
        }
    }

    private fun getDialogResult() {
        // Listens on the activity's fragment manager under the key "deliverable_address", tied to
        // the view lifecycle. The address dialog's result JSON becomes the new default and the
        // list reloads.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "deliverable_address",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            showToast("Address added", requireActivity())
            myPreferences!!.saveCurrentAddress(
                Gson().fromJson(
                    bundle.getString("address"),
                    Address::class.java
                )
            )
            fetchAddress()
        }
    }

    private fun setViewsAndAdapters() {
        viewDataBinding!!.included.tvScreenTitle.text = "Address Book"
        viewDataBinding!!.included.tvScreenTitle.visibility = View.VISIBLE
        // Tints every layer of the Lottie loading animation with the restaurant primary colour;
        // the KeyPath "**" matches all layers.
        viewDataBinding!!.lodingView.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER
        ) {
            PorterDuffColorFilter(
                ContextCompat.getColor(requireActivity(), R.color.restaurant_primary),
                PorterDuff.Mode.SRC_ATOP
            )
        }
        // The first listener makes the tapped address the default, the second opens it for
        // editing, and the third asks to delete it.
        addressAdapter = AddressBookAdapter(
            addresses,
            RecyclerViewItemClickListener { position, data ->
                myPreferences!!.saveCurrentAddress(data as Address)
                addressAdapter?.notifyDataSetChanged()
            },
            RecyclerViewItemClickListener { position, data ->
                val bundle = Bundle()
                bundle.putBoolean("hideList", true)
                bundle.putString(
                    "res_id",
                    myPreferences!!.getCurrentRestaurantDetail()!!.id.toString()
                )
                bundle.putString("saved_address", Gson().toJson(data as Address))
                MainActivity.navController.navigate(R.id.address_dialog, bundle)
            },
            RecyclerViewItemClickListener { position, data ->
                val address = data as Address?
                if (address?.id != myPreferences!!.getCurrentAddress()?.id) {
                    deleteConfirmation(address)
                } else {
                    showToast("Default address can't be deleted,please change default address first",
                        requireActivity())
                }
            }
        )
        viewDataBinding!!.rvAddress.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        viewDataBinding!!.rvAddress.adapter = addressAdapter
        viewDataBinding!!.included.llBackArrow.setOnClickListener { requireActivity().onBackPressed() }
    }

    private fun deleteConfirmation(address: Address?) {
        // Builds the dialog from a custom layout on a transparent window. setCancelable(false)
        // means only the two buttons close it.
        val dialogBuilder = AlertDialog.Builder(requireActivity()).create()
        dialogBuilder.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        val dialogView: View = (inflater as LayoutInflater).inflate(R.layout.dialog_remove_card, null)
        val tvMessage: TextView = dialogView.findViewById(R.id.tvMessage)
        tvMessage.text = "Are you sure you want to remove this address?"
        val tvCancel: TextView = dialogView.findViewById(R.id.tvCancel)
        val tvConfirm: TextView = dialogView.findViewById(R.id.tvConfirm)
        tvConfirm.setOnClickListener {
            // The delete request is sent before the dialog closes; the list refresh happens later
            // in the lvDeleteAddress observer.
            deleteAddress(address)
            // Clear the saved default if it is the address being removed
            if (myPreferences!!.getCurrentAddress() != null) {
                // address!! assumes the item click always passes an Address; deleteAddress makes the
                // same assumption.
                if (myPreferences!!.getCurrentAddress()!!.id == address!!.id) {
                    myPreferences!!.saveCurrentAddress(null)
                }
            }
            dialogBuilder.dismiss()
        }
        tvCancel.setOnClickListener { dialogBuilder.dismiss() }
        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(false)
        dialogBuilder.show()
    }

    private fun deleteAddress(address: Address?) {
        addressViewModel.executeDeleteAddress(address!!.id.toString())
    }

    private fun fetchAddress() {
        // Requests the list for the signed-in user and the current restaurant. Both preferences
        // are dereferenced with !!, so callers need a stored user and a current restaurant.
        addressViewModel.executeGetAddressList(
            myPreferences!!.getLoggedInUserDetails()!!.id.toString(),
            myPreferences!!.getCurrentRestaurantDetail()!!.id.toString(), "1"
        )
    }

    /**
     * Fills the current-location card in priority order. A saved postcode is reverse-geocoded;
     * failing that, a saved location name is shown. With neither, a fresh fix is requested if
     * permission is held, and otherwise the card is hidden.
     */
    private fun updateCurrentLocation() {
        val geocoder = Geocoder(requireActivity(), Locale.getDefault())
        val addresses: List<android.location.Address>?
        if (myPreferences!!.getCurrentPostcode() == null) {
            if (myPreferences!!.getCurrentLocation() != null) {
                Log.e("Current_location::", myPreferences!!.getCurrentLocation())
                viewDataBinding!!.cvCurrentLocation.visibility = View.VISIBLE
                viewDataBinding!!.tvCurrentLocation.text = myPreferences!!.getCurrentLocation()
            } else if (checkLocationPermission()) {
                startLocationService()
            } else {
                viewDataBinding!!.cvCurrentLocation.visibility = View.GONE
            }
        } else {
            try {
                // Reverse-geocodes the postcode's coordinates to one result. No result, a null
                // latitude or longitude, or a geocoder failure leaves the card hidden.
                addresses = geocoder.getFromLocation(
                    myPreferences!!.getCurrentPostcode()!!
                        .latitude!!.toDouble(),
                    myPreferences!!.getCurrentPostcode()!!
                        .longitude!!.toDouble(), 1)
                // The card is made visible before the lookup result is read, so the catch has to
                // hide it again when reading fails.
                viewDataBinding!!.cvCurrentLocation.visibility = View.VISIBLE
                val address = addresses!![0].getAddressLine(0)
                viewDataBinding!!.tvCurrentLocation.text = address
            } catch (e: Exception) {
                e.printStackTrace()
                viewDataBinding!!.cvCurrentLocation.visibility = View.GONE
            }
        }
    }

    override fun setupObserver() {
        // Each Resource reports LOADING and then SUCCESS or ERROR; the loading view follows those
        // states.
        addressViewModel.lvGetAddressList.observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    requireActivity().runOnUiThread {
                        viewDataBinding!!.lodingView.visibility = View.GONE
                        viewDataBinding!!.llNoData.visibility = View.GONE
                    }
                    // Rebuilds the shared list in place, keeping only entries whose status is
                    // "true" or "1", ignoring case. For example, statuses ["1", "0", "TRUE"] keep
                    // the first and third addresses.
                    addresses.clear()
                    for (address in resource.data!!) {
                        if (address.status.equals("true", ignoreCase = true)
                            || address.status.equals("1", ignoreCase = true)) {
                            addresses.add(address)
                        }
                    }
                    viewDataBinding!!.llAddAddress.visibility = View.VISIBLE
                    addressAdapter!!.notifyDataSetChanged()
                }
                Status.LOADING -> requireActivity().runOnUiThread { viewDataBinding!!.lodingView.visibility = View.VISIBLE }
                // On error the list is emptied and the no-data view is shown. The add-address row
                // becomes INVISIBLE, keeping its space. The no-internet prompt appears only when
                // there is no connection.
                Status.ERROR -> {
                    requireActivity().runOnUiThread { viewDataBinding!!.lodingView.visibility = View.GONE }
                    viewDataBinding!!.llNoData.visibility = View.VISIBLE
                    addresses.clear()
                    addressAdapter!!.notifyDataSetChanged()
                    viewDataBinding!!.llAddAddress.visibility = View.INVISIBLE
                    if (!CommonFunctions.isConnected(requireActivity())) {
                        noInternet(requireActivity())
                    }
                }
            }
        }
        // A successful delete reloads the list from the view model instead of removing the row
        // locally.
        addressViewModel.lvDeleteAddress.observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    requireActivity().runOnUiThread { viewDataBinding!!.lodingView.visibility = View.GONE }
                    fetchAddress()
                    showToast("Address deleted successfully", requireActivity())
                }
                Status.LOADING -> requireActivity().runOnUiThread { viewDataBinding!!.lodingView.visibility = View.VISIBLE }
                // On delete failure the local list is left unchanged and only redrawn, and the
                // add-address row is hidden.
                Status.ERROR -> {
                    requireActivity().runOnUiThread { viewDataBinding!!.lodingView.visibility = View.GONE }
                    addressAdapter!!.notifyDataSetChanged()
                    viewDataBinding!!.llAddAddress.visibility = View.INVISIBLE
                    if (!CommonFunctions.isConnected(requireActivity())) {
                        noInternet(requireActivity())
                    }
                }
            }
        }
    }

    override fun addAddress() {
        // Acts only while the button is enabled. The button is disabled before navigating and
        // re-enabled by the delayed coroutine or by the next setupUI.
        if (viewDataBinding!!.tvAddAddress.isEnabled) {
            viewDataBinding!!.tvAddAddress.isEnabled = false
            try {
                findNavController().navigate(
                    AddressBookDirections.actionAddressToAddressDialog(
                        myPreferences!!.getCurrentRestaurantDetail()!!
                            .id.toString(), false, true))
                // Re-enable the button after a short delay to avoid double taps
                lifecycleScope.launch {
                    // lifecycleScope belongs to the fragment, so the delay is cancelled if the
                    // fragment is destroyed first.
                    delay(2000L)
                    viewDataBinding!!.tvAddAddress.isEnabled = true
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it starts a request and
     * returns false, first showing a rationale dialog when the system says one should be shown.
     * The answer arrives in onRequestPermissionsResult with Constants.PERMISSION_CODE_LOCATION.
     */
    private fun checkLocationPermission(): Boolean {
        var hasPermission = false
        if (ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) { // We don't have permission so prompt the user
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                val dialogBuilder: android.app.AlertDialog.Builder =
                    android.app.AlertDialog.Builder(requireActivity())
                dialogBuilder.setTitle("Location permission required")
                    .setMessage("To access your current postcode we require your location permission, Please allow to continue.")
                    .setPositiveButton("ALLOW",
                        DialogInterface.OnClickListener { dialog, which -> //Prompt the user once explanation has been shown
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) requestPermissions(
                                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                Constants.PERMISSION_CODE_LOCATION
                            )
                        })
                    .setNegativeButton("DENY",
                        DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
                dialogBuilder.create().show()
            } else { // No explanation needed, we can request the permission.
                // Runtime permission requests exist from API 23 (M) onward; on older versions the
                // request is skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    Constants.PERMISSION_CODE_LOCATION
                )
            }
        } else {
            hasPermission = true
        }
        return hasPermission
    }

    private fun startLocationService() {
        // MyLocation delivers the fix through the gotLocation callback. The locality is shown and
        // saved with saveCurrentLocation, so later visits take the saved-location branch of
        // updateCurrentLocation without a new fix.
        val myLocation = MyLocation()
        myLocation.getLocation(requireActivity(), object : MyLocation.LocationResult() {
            public override fun gotLocation(location: Location?) {
                try {
                    val address: android.location.Address? =
                        CommonFunctions.getAddressByLocation(requireActivity(),
                            location!!.latitude,
                            location!!.longitude)
                    // A null geocoder result leaves the card as it was. Any exception, including a
                    // null location reaching !!, is swallowed.
                    if (address != null) {
                        val addressName = address.locality
                        Log.e("Location::", Gson().toJson(location))
                        Log.e("Address::", addressName.toString())
                        if (!Validators.isNullOrEmpty(addressName)) {
                            viewDataBinding!!.cvCurrentLocation.visibility = View.VISIBLE
                            viewDataBinding!!.tvCurrentLocation.text = addressName
                            myPreferences!!.saveCurrentLocation(addressName)
                        } else {
                            viewDataBinding!!.cvCurrentLocation.visibility = View.GONE
                        }
                    }
                } catch (e: Exception) {
                }
            }
        })
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Handles only the location request code. On a grant, the permission is checked again and
        // the location service started. On a denial, a dialog offering the settings page appears
        // when the system no longer offers a rationale; otherwise a toast is shown.
        if (requestCode == Constants.PERMISSION_CODE_LOCATION) { // If request is cancelled, the result arrays are empty.
            if (grantResults.size > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // Permission is granted
                if (ActivityCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED) { // Permission is granted
                    startLocationService()
                } else {
                    showToast("Permission denied.",
                        requireActivity())
                }
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) { // We don't have permission so prompt the user
                    val dialogBuilder: android.app.AlertDialog.Builder =
                        android.app.AlertDialog.Builder(requireActivity())
                    dialogBuilder.setTitle("Location permission required")
                        .setMessage("To access your current postcode we require your location permission, Please allow to continue.")
                        .setPositiveButton("ALLOW",
                            DialogInterface.OnClickListener{ dialog, which -> //Prompt the user once explanation has been shown
                                val intent: Intent = Intent()
                                // The "package" URI with this app's package name opens the app's
                                // own details page in system settings, where the permission can be
                                // granted by hand.
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                val uri: Uri = Uri.fromParts("package",
                                    requireActivity().packageName,
                                    null)
                                intent.data = uri
                                startActivity(intent)
                            })
                        .setNegativeButton("DENY",
                            DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
                    dialogBuilder.create().show()
                } else {
                    showToast("Permission denied.",
                        requireActivity())
                }
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        if (broadcastReceiver != null) {
            // The "address_data" action must match the action the sender broadcasts, or onReceive
            // never fires.
            LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(broadcastReceiver!!, IntentFilter("address_data"))
        }
    }

    public override fun onPause() {
        super.onPause()
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(broadcastReceiver!!)
        }
    }

    /**
     * These AddressNavigator callbacks do nothing on this screen.
     */
    override fun cancelClick() {}
    override fun confirmClick() {}
    override fun btnsearchPostcode() {}
}
