/*
 * Hosts the address screens in one activity and hands a chosen or saved address back to the caller
 * as an activity result. Each companion launcher stores a mode under "addressopen" that matches
 * its request code. initVariables reads that mode once and wires one path: choosing waits for a
 * location on MineAddressModel, while adding or editing navigates to the add/edit destination and
 * waits for its success signal.
 */
package com.cyvilor.youpinapp.ui.subscription

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.MineAddressBean
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.pojo.AppLocation
import com.cyvilor.youpinapp.databinding.ChooseActivityAddressBinding
import com.cyvilor.youpinapp.ui.mine.address.MineAddressModel
import io.github.evnevan.fast4android.arch.AbstractActivity

/**
 * effect : 地址 打开选择地址界面
 */
class ChooseAddressActivity : AbstractActivity<ChooseActivityAddressBinding>() {
    /**
     * Scoped to this activity, so screens in the nav host that take it at activity scope share
     * choiceLatLng, addEditSuccess and the address fields.
     */
    private val mineAddressModel by viewModels<MineAddressModel>()

    // "addressopen" / request codes: 256 choose, 257 add, 258 edit
    companion object {
        fun openAddressList(fragment: Fragment) {
            val intent = Intent(fragment.activity, ChooseAddressActivity::class.java)
            intent.putExtra("addressopen",256)
            fragment.startActivityForResult(intent, 256)
        }
        fun chooseAddress(activity: Activity){
            val intent = Intent(activity, ChooseAddressActivity::class.java)
            intent.putExtra("addressopen",256)
            activity.startActivityForResult(intent, 256)
        }

        fun openAddressAdd(activity: Activity){
            val intent = Intent(activity, ChooseAddressActivity::class.java)
            intent.putExtra("addressopen",257)
            activity.startActivityForResult(intent, 257)
        }

        fun openAddressEdit(activity: Activity,mineAddressBean: MineAddressBean){
            val intent = Intent(activity, ChooseAddressActivity::class.java)
            intent.putExtra("addressopen",258)
            intent.putExtra("address",mineAddressBean)
            activity.startActivityForResult(intent, 258)
        }
    }

    override fun resId(): Int {
        return R.layout.choose_activity_address
    }

    override fun initVariables(savedInstanceState: Bundle?) {

        // A missing extra falls back to 256, the choose path. Any other value matches no branch,
        // so nothing is observed and no result is ever set.
        val addressopen = intent.getIntExtra("addressopen", 256)
        when (addressopen){
            256->{
                // A chosen location is first stored as the user's location in UserRepository and
                // then returned.
                mineAddressModel.choiceLatLng.observe(this, Observer { location->
                    AppLocation(location.lat,location.lng,location.address).apply {  UserRepository.getInstance().updateLocation(this) }
                    // The launching intent is reused as the result, so it still carries
                    // "addressopen" next to "address".
                    intent.putExtra("address",location)
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                })
            }

            257->{
                // Navigation happens during setup. The result is built from addEditBean only after
                // the add/edit screen signals addEditSuccess.
                findNavController(R.id.nav_host).navigate(R.id.action_mine_address_fragment_to_mine_add_edit_address_pop_fragment)
                mineAddressModel.addEditSuccess.observe(this, Observer<String> {
                    intent.putExtra("address",mineAddressModel.addEditBean)
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                })

            }

            258->{
                // Set before navigating so the bean to edit is already on the model when the
                // add/edit destination starts. A missing extra casts to null instead of throwing.
                mineAddressModel.mineAddressBean = intent.getSerializableExtra("address") as MineAddressBean?
                findNavController(R.id.nav_host).navigate(R.id.action_mine_address_fragment_to_mine_add_edit_address_pop_fragment)
                mineAddressModel.addEditSuccess.observe(this, Observer<String> {
                    intent.putExtra("address",mineAddressModel.addEditBean)
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                })
            }
        }

    }
}
