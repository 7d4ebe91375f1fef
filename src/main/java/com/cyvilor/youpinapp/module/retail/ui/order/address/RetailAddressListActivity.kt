/*
 * Lists the store's delivery addresses at checkout and sends back the chosen one. initVariables
 * builds the adapter over rows, observes the model's address and delete results, and then calls
 * query. query sends the user's location and the shop's coordinates, range and id from the launch
 * intent to the model. Each address answer rebuilds rows and sets adapter.availableCount, so a
 * pick can only come from the reachable block. Deleted ids collect in deletedIds and go back in
 * the result, whether the user picks an address or presses back.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.AddressAdapter
import com.cyvilor.youpinapp.data.dto.AvailableItem
import com.cyvilor.youpinapp.data.dto.ShippingAddress
import com.cyvilor.youpinapp.data.local.UserRepository
import io.github.evnevan.fast4android.arch.AbstractActivity

/**
 * The store's delivery addresses at checkout: the reachable ones first, then (after a title row) the
 * ones out of range. Picking a reachable one returns it as "data"; the ids deleted here return as
 * "ids", so the checkout drops an address that no longer exists.
 */
class RetailAddressListActivity : AbstractActivity<ViewDataBinding>() {

    private val model: RetailAddressListModel by ViewModelLazy(
        RetailAddressListModel::class,
        ActivityViewModelStoreProducer(this),
        ActivityViewModelFactoryProducer(this)
    )

    /**
     * The adapter is built over this same list, so showAddresses swaps its content and never
     * replaces the list object.
     */
    private val rows = ObservableArrayList<AvailableItem>()
    /**
     * Ids are added in the order they are deleted, including repeats. The list is never cleared,
     * so it covers every delete made while the page is open.
     */
    private val deletedIds = ArrayList<String>()
    private lateinit var adapter: AddressAdapter

    override fun resId(): Int = R.layout.order_activity_address_list

    override fun initVariables(savedInstanceState: Bundle?) {
        adapter = AddressAdapter(rows, AddressAdapterConfigurator(this))
        // The id is recorded as soon as the delete is requested, not when deleteSuccess arrives.
        // Items without an id are ignored.
        adapter.onDeleteClick = { item, _ ->
            item.id?.let { id ->
                deletedIds.add(id)
                model.deleteAddress(id)
            }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        model.shippingAddress.observe(this, Observer<ShippingAddress> { showAddresses(it) })
        // Any deleteSuccess value, true or false, reloads the whole list.
        model.deleteSuccess.observe(this, Observer<Boolean> { query() })
        query()
    }

    private fun query() {
        // The range is set on the model before each query. A missing range or coordinate becomes
        // an empty string, while a missing shop id is passed as null.
        model.serviceRange = intent.getStringExtra(KEY_SERVICE_RANGE) ?: ""
        model.queryAddress(
            UserRepository.getInstance().getLocation(),
            intent.getStringExtra(KEY_SHOP_LAT) ?: "",
            intent.getStringExtra(KEY_SHOP_LNG) ?: "",
            intent.getStringExtra(KEY_SHOP_ID)
        )
    }

    /**
     * Null lists count as empty. For example, 2 reachable and 3 unreachable addresses give 6 rows:
     * 0–1 reachable, 2 the title, 3–5 unreachable, with availableCount 2. With no unreachable
     * addresses, no title row is added.
     */
    private fun showAddresses(address: ShippingAddress) {
        val available = address.available ?: emptyList()
        val notAvailable = address.notAvailable ?: emptyList()
        val list = ArrayList<AvailableItem>(available)
        if (notAvailable.isNotEmpty()) {
            // The title row sits at index availableCount.
            list.add(AvailableItem())
            list.addAll(notAvailable)
        }
        adapter.availableCount = available.size
        rows.clear()
        rows.addAll(list)
    }

    /** Returns the reachable address with this id to the checkout and closes. */
    fun finishWithAddress(activity: Activity, addressId: String) {
        // Only the first availableCount rows are searched, so the title row or an unreachable
        // address is never returned. An unknown id leaves the page open with no result.
        val item = rows.take(adapter.availableCount).firstOrNull { it.id == addressId } ?: return
        // The deleted ids go along under ids even when none were deleted.
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("data", item).putStringArrayListExtra("ids", deletedIds))
        activity.finish()
    }

    override fun onBackPressed() {
        // Leaving without a pick sets a result only when something was deleted. Otherwise the
        // caller gets Android's default canceled result.
        if (deletedIds.isNotEmpty()) {
            setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra("ids", deletedIds))
        }
        super.onBackPressed()
    }

    companion object {
        private const val KEY_SHOP_ID = "shop_id"
        private const val KEY_SHOP_LAT = "shop_lat"
        private const val KEY_SHOP_LNG = "shop_lng"
        private const val KEY_SERVICE_RANGE = "service_range"

        /**
         * The four extras are the ones query reads. The result comes back under requestCode.
         */
        fun start(
            activity: Activity,
            requestCode: Int,
            shopId: String,
            shopLat: String,
            shopLng: String,
            serviceRange: String
        ) {
            val intent = Intent(activity, RetailAddressListActivity::class.java)
                .putExtra(KEY_SHOP_ID, shopId)
                .putExtra(KEY_SHOP_LAT, shopLat)
                .putExtra(KEY_SHOP_LNG, shopLng)
                .putExtra(KEY_SERVICE_RANGE, serviceRange)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
