package com.gs.android.aihelplib

/**
 * The customer-service tag config of the user (/globalcs/api/client/tag_config): the tags AIHelp
 * files the user's conversations under, comma separated.
 */
class AIhelpConfigEntity {
    var tag: String? = null
}
