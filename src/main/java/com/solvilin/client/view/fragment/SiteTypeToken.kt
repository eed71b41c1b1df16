/*
 * Gson type token capturing ArrayList<ValidCredit>, so the generic element type survives erasure
 * during deserialization.
 */
package com.solvilin.client.view.fragment

import com.google.gson.reflect.TypeToken
import com.solvilin.client.data.response.ValidCredit

import java.util.ArrayList

class SiteTypeToken: TypeToken<ArrayList<ValidCredit>>()
