package com.dorratro.sdk.data;

import java.util.HashMap;

/**
 * One payment's fields (item_name, item_desc, real_price, bill_number), filled by the caller and
 * read with get and getOrDefault.
 */
public class PayData extends HashMap<String, String> {
}
