/*
 * Declares an empty subclass of Intent that adds no members of its own.
 */
package com.zenvoza.platform.core;

import android.content.Intent;

public class CYActions extends Intent {
}
