/*
 * Deprecated holder of a driver's id, name and image string; a void method named like the class
 * assigns all three.
 */
package com.galrevio.app.data.model.moove;

@Deprecated
public class MooveDriverImage {
	private String DriverId;
	private String DriverName;
	private String Image;

	public void MooveDriverImage(String driverId, String driverName, String image) {
		DriverId = driverId;
		DriverName = driverName;
		Image = image;
	}
}
