/*
 * Lets the user add a new address or edit an existing one, working on the `mineAddressBean` held
 * by the activity-scoped `MineAddressModel`. A non-null bean when `initVariables` runs means edit
 * mode: a delete action, an edit title and a compact map row. `initTabelTheme` runs last and
 * creates an empty bean if none exists, so the earlier add/edit checks see the original state.
 * Four model LiveData fields drive the save button through `check()`. The location comes back from
 * `MineAMapActivity` in `onActivityResult` and is written into the bean and the labels.
 */
package com.cyvilor.youpinapp.ui.mine.address

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.amap.api.services.core.PoiItem
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.MineAddressBean
import com.cyvilor.youpinapp.databinding.MineFragmentAddEditAddressBinding
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.github.evnevan.base.Toaster
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.fast4android.arch.AbstractFragment

class MineAddEditAddressFragment : AbstractFragment<MineFragmentAddEditAddressBinding>() {
    private val mineAddressModel by activityViewModels<MineAddressModel>()

    @Suppress("DEPRECATION")
    override fun resId(): Int = R.layout.mine_fragment_add_edit_address

    override fun initVariables(savedInstanceState: Bundle?) {
        dataBinding.model = mineAddressModel
        // Read once here, so the add/edit decision below is fixed for this view even after
        // `initTabelTheme` later fills in a new bean.
        val mineAddressBean = mineAddressModel.mineAddressBean
        if (mineAddressBean == null) {
            dataBinding.tvTitleRight.text = ""
        } else {
            dataBinding.tvTitleRight.setText(R.string.str_delete)
            dataBinding.tvTitleRight.setOnClickListener {
                // On success it pops back, and finishes the host activity when there is nothing to
                // pop.
                mineAddressModel.showDelete(activity as AppCompatActivity, mineAddressBean.id) {
                    setOnSuccess {
                        val popBackStack = findNavController().popBackStack()
                        if (!popBackStack) {
                            activity!!.finish()
                        }
                    }
                }
            }
            dataBinding.tvHint.visibility = View.GONE
            // With an address already present the hint is hidden and the map row shrinks to 65 dp;
            // `onActivityResult` repeats this after a pick.
            dataBinding.clAmap.layoutParams.height = FastDisplayHelper.dp2px(65)
        }

        dataBinding.titleBar.apply {
            fastTopBar.run {
                addLeftBackImageButton()
                    .setOnClickListener {
                        findNavController().popBackStack()
                    }
                this.title = if (mineAddressBean != null) {
                    getString(R.string.mine_edit_address)
                } else {
                    getString(R.string.mine_add_address)
                }
            }
        }

        initListener()
        initObserver()
        initTabelTheme()
    }

    private fun initListener() {
        dataBinding.tvSave.setOnClickListener {
            mineAddressModel.edituseraddress {
                setOnSuccess {
                    // Popping first and then posting lets the previous screen, which shares this
                    // model, react to `addEditSuccess` with the saved result.
                    findNavController().popBackStack()
                    mineAddressModel.addEditSuccess.postValue(it)
                }
            }
        }
        dataBinding.viewAddress.setOnClickListener {
            val rxPermissions = RxPermissions(this@MineAddEditAddressFragment)
            rxPermissions.request(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
                .`as`(AutoDispose.autoDisposable(scope))
                .subscribe { granted ->
                    if (granted) {
                        // Request code 256 must match the check in `onActivityResult`.
                        startActivityForResult(
                            Intent(context, MineAMapActivity::class.java),
                            256
                        )
                    } else {
                        Toaster.s("请开启定位权限")
                    }
                }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a non-null result `Intent` is handled; the picked `PoiItem` is read from its "data"
        // extra.
        if (requestCode == 256) {
            if (data != null) {
                val poiItem = data.getParcelableExtra<PoiItem>("data")!!
                val mineAddressBean = mineAddressModel.mineAddressBean
                // After `initVariables`, `initTabelTheme` has already set a bean in either mode,
                // so this normally stores the coordinates as strings.
                if (mineAddressBean != null) {
                    mineAddressBean.lat = poiItem.latLonPoint.latitude.toString()
                    mineAddressBean.lng = poiItem.latLonPoint.longitude.toString()
                }
                dataBinding.tvAddressTitle.text = poiItem.title
                dataBinding.tvLabAddress.text =
                    poiItem.provinceName + poiItem.cityName + poiItem.adName + poiItem.snippet
                dataBinding.tvHint.visibility = View.GONE
                dataBinding.clAmap.layoutParams.height = FastDisplayHelper.dp2px(65)
            }
        }
    }

    /**
     * One shared instance is registered on four fields, so a change to any of them re-evaluates
     * `check()`; the button is enabled at full opacity when it passes and dimmed to 0.6 when it
     * does not.
     */
    val observer: Observer<String> = Observer {
        val items = mineAddressModel.check()
        if (items) {
            dataBinding.tvSave.isEnabled = true
            dataBinding.tvSave.alpha = 1.0f
        } else {
            dataBinding.tvSave.isEnabled = false
            dataBinding.tvSave.alpha = 0.6f
        }
    }


    /**
     * Created lazily, on the first permission request, from this fragment's lifecycle.
     */
    private val scope: ScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(
            this@MineAddEditAddressFragment
        )
    }

    /**
     * The three label tags act as a single choice: a click resets the other two to the default
     * style, applies its own colours and stores its trimmed text as `address_label`.
     */
    private fun initTabelTheme() {
        if (mineAddressModel.mineAddressBean == null) {
            mineAddressModel.mineAddressBean = MineAddressBean()
        }
        dataBinding.cbCompany.apply {
            this.setOnClickListener {
                setDefeault(dataBinding.cbSchool)
                setDefeault(dataBinding.cbHome)
                setCompanyTheme(this)
                mineAddressModel.mineAddressBean!!.address_label = this.text.toString().trim()
            }
        }
        dataBinding.cbSchool.apply {
            this.setOnClickListener {
                setDefeault(dataBinding.cbCompany)
                setDefeault(dataBinding.cbHome)
                setShoolTheme(this)
                mineAddressModel.mineAddressBean!!.address_label = this.text.toString().trim()
            }
        }
        dataBinding.cbHome.apply {
            this.setOnClickListener {
                setDefeault(dataBinding.cbCompany)
                setDefeault(dataBinding.cbSchool)
                setHomeTheme(this)
                mineAddressModel.mineAddressBean!!.address_label = this.text.toString().trim()
            }
        }

        // Restores the highlight from an existing label; an unset or unknown label leaves all
        // three tags as the layout draws them.
        when (mineAddressModel.mineAddressBean!!.address_label) {
            "家" -> setHomeTheme(dataBinding.cbHome)
            "公司" -> setCompanyTheme(dataBinding.cbCompany)
            "学校" -> setShoolTheme(dataBinding.cbSchool)
            else -> {
            }
        }
    }

    private fun setHomeTheme(textView: TextView) {
        textView.setBackgroundResource(R.drawable.shape_mineaddress_home)
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.color_FF8D1D))
    }

    private fun setShoolTheme(textView: TextView) {
        textView.setBackgroundResource(R.drawable.shape_mineaddress_school)
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.color_4D98FD))
    }

    private fun setCompanyTheme(textView: TextView) {
        textView.setBackgroundResource(R.drawable.shape_mineaddress_company)
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.color_FF5C59))
    }

    /**
     * Shared unselected style used to clear the tags that were not clicked.
     */
    private fun setDefeault(textView: TextView) {
        textView.setBackgroundResource(R.drawable.shape_mineaddress_uncheck)
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.color_666))
    }

    /**
     * Observed with the fragment as lifecycle owner, so updates stop once it is destroyed.
     */
    private fun initObserver() {
        mineAddressModel.user_name.observe(this, observer)
        mineAddressModel.mobile.observe(this, observer)
        mineAddressModel.provinces.observe(this, observer)
        mineAddressModel.address.observe(this, observer)
    }
}
