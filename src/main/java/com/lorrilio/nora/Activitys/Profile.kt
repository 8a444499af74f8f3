package com.lorrilio.nora.Activitys

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.lorrilio.nora.Data.PreferencesHelper
import com.lorrilio.nora.Data.User
import com.lorrilio.nora.R
import kotlinx.android.synthetic.main.activity_profile.*

class Profile : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        val user = PreferencesHelper(this).getUser()

        user_name.setText(user.user_name)
        phone.setText(user.phone)

        save.setOnClickListener {


            // name, token and id are kept from the stored user. Only user_name and phone come from
            // the fields.
            val user2 = User(user_name.text.toString(),user.name,phone.text.toString() , user.token,user.id)
            // Overwrites the saved user with the edited copy.
            PreferencesHelper(this).loginUser(user2)
            finish()
        }
    }
}
