/*
 * Confirmation dialog for changing an address. create reuses the instance the fragment manager
 * holds under the class name, or makes a new one, and stores the Address under KEY_DATA; the
 * caller still has to show it. onViewCreated binds the three text views and forwards confirm taps
 * to onConfirmClick.
 */
package com.cyvilor.youpinapp.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.Address

class ChangeAddressDialog : DialogFragment() {

    private lateinit var tvName: TextView
    private lateinit var tvUser: TextView
    private lateinit var tvConfirm: TextView

    /**
     * This callback lives only on this instance and is not saved, so it is null after recreation
     * unless set again; while it is null, taps do nothing.
     */
    var onConfirmClick: ((String) -> Unit)? = null

    companion object {

        const val KEY_DATA = "data"

        fun create(fragmentManager: FragmentManager, address: Address): ChangeAddressDialog {
            // Lookup works only if the dialog was shown with this exact tag; any other tag yields
            // a new instance every time.
            var dialog = fragmentManager.findFragmentByTag(ChangeAddressDialog::class.java.name) as? ChangeAddressDialog

            if (dialog == null) {
                dialog = ChangeAddressDialog()
            }

            val bundle = Bundle()

            bundle.putParcelable(KEY_DATA, address)

            // Arguments are replaced on a reused instance too, so the latest address wins.
            dialog.arguments = bundle

            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.order_dialog_confirmchange, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvName = view.findViewById(R.id.tvName)
        tvUser = view.findViewById(R.id.tvUser)
        tvConfirm = view.findViewById(R.id.tvConfirm)

        tvConfirm.setOnClickListener {
            onConfirmClick?.invoke("")
        }
    }

}
