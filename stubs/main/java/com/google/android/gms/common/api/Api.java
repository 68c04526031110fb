/*
 * Plain stand-in for Google Play services' Api (no registry serves play-services here): names a service API.
 */
package com.google.android.gms.common.api;

public final class Api {
}
