package com.brarelia.goodsapplication.ui.activity.user;

//收货人信息: the end point's details, asked for as SendAddressActivity asks for the start's
public class AcceptAddressActivity extends SendAddressActivity {
}
