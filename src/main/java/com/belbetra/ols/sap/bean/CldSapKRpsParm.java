/*
 * Describes transit route plans built from parsed replies. A plan holds walks and rides; each ride
 * holds the line taken, the other lines between the same stations, its stations and its shape
 * points. The counts are set in the constructors. The lists and the line of a ride are attached
 * afterwards with setters, and parseDeal must then run to fill a plan's totals and title.
 * changeOtherPath swaps a ride's line for one of its alternatives, changing the ride and its lists
 * in place, and then reruns parseDeal.
 */
package com.belbetra.ols.sap.bean;

import java.util.List;
import java.util.Locale;

/**
 * Beans of the transit replies: points, stations, lines and plans. Coordinates are in
 * 1/3,600,000 degree, distances in metres, times in minutes.
 */
public class CldSapKRpsParm {

	public static class CldShapeCoords {
		private long x;
		private long y;

		public CldShapeCoords(long x, long y) {
			this.x = x;
			this.y = y;
		}

		public long getX() {
			return x;
		}

		public long getY() {
			return y;
		}

		/** Wire text "x,y". */
		public String valueOf() {
			// Raw units with no conversion: the point (419040000, 143640000) gives
			// "419040000,143640000".
			return x + "," + y;
		}

		/** Degrees "lon,lat". */
		public String valueOfDot() {
			// Divides by 3,600,000 and keeps six decimals. The point (419040000, 143640000) gives
			// "116.400000,39.900000". Locale.US keeps the decimal point as "." whatever the device
			// language.
			return String.format(Locale.US, "%.6f,%.6f", x / 3600000.0, y / 3600000.0);
		}

		/** The points' valueOfDot joined by ";". */
		public static String valueOfLstDot(List<CldShapeCoords> lst) {
			// Null entries are skipped and the separator comes only between points, so an empty
			// list gives "". A null list throws NullPointerException.
			StringBuilder sb = new StringBuilder();
			for (CldShapeCoords p : lst) {
				if (p != null) {
					sb.append(sb.length() == 0 ? "" : ";").append(p.valueOfDot());
				}
			}
			return sb.toString();
		}

		/** The server's longitude/latitude form of a point: the same units, as a copy. */
		public static CldShapeCoords toLongLatitude(CldShapeCoords p) {
			// Returns a new object with the same x and y, so changing it leaves p untouched. Null
			// gives null.
			return p == null ? null : new CldShapeCoords(p.x, p.y);
		}
	}

	/** A line serving a station. */
	public static class CldPassPath {
		private long pathID;
		private int sTime;
		private int eTime;
		private int numOfStation;
		private long distance;
		/**
		 * Starts as "" and stays so until setPathName is called; the constructor does not take it.
		 */
		private String pathName = "";

		public CldPassPath(long pathID, int sTime, int eTime, int numOfStation, long distance) {
			this.pathID = pathID;
			this.sTime = sTime;
			this.eTime = eTime;
			this.numOfStation = numOfStation;
			this.distance = distance;
		}

		public long getPathID() {
			return pathID;
		}

		public int getsTime() {
			return sTime;
		}

		public int geteTime() {
			return eTime;
		}

		public int getNumOfStation() {
			return numOfStation;
		}

		public long getDistance() {
			return distance;
		}

		public String getPathName() {
			return pathName;
		}

		public void setPathName(String pathName) {
			this.pathName = pathName;
		}
	}

	/** type 1 bus, 2 metro. */
	public static class CldStation {
		private long x;
		private long y;
		private long ID;
		private int type;
		/**
		 * Set by the constructor and independent of listOfPassPath, which stays null until
		 * setListOfPassPath is called; the two need not agree.
		 */
		private long numOfPassPath;
		private String name = "";
		private List<CldPassPath> listOfPassPath;

		public CldStation(long x, long y, long ID, int type, long numOfPassPath) {
			this.x = x;
			this.y = y;
			this.ID = ID;
			this.type = type;
			this.numOfPassPath = numOfPassPath;
		}

		public long getX() {
			return x;
		}

		public long getY() {
			return y;
		}

		public long getID() {
			return ID;
		}

		public int getType() {
			return type;
		}

		public long getNumOfPassPath() {
			return numOfPassPath;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<CldPassPath> getListOfPassPath() {
			return listOfPassPath;
		}

		public void setListOfPassPath(List<CldPassPath> listOfPassPath) {
			this.listOfPassPath = listOfPassPath;
		}
	}

	/** A line, or its section between two stations. */
	public static class CldPathInfo {
		/**
		 * Matched against the alternatives of a ride in CldPtsChangeScheme.changeOtherPath.
		 */
		private long pathID;
		private int type;
		private int internalTime;
		private int price;
		/**
		 * Becomes the ride's new distance when this line replaces it, and scales that ride's time.
		 */
		private long distance;
		private int sTime;
		private int eTime;
		private int numOfStation;
		private String pathName = "";
		/**
		 * When non-null, this list and listOfShapeCoords are given by reference to the ride this
		 * line replaces, so later changes to them show in the plan too.
		 */
		private List<CldStation> listOfStations;
		private List<CldShapeCoords> listOfShapeCoords;

		public CldPathInfo(long pathID, int type, int internalTime, int price, long distance,
				int sTime, int eTime, int numOfStation) {
			this.pathID = pathID;
			this.type = type;
			this.internalTime = internalTime;
			this.price = price;
			this.distance = distance;
			this.sTime = sTime;
			this.eTime = eTime;
			this.numOfStation = numOfStation;
		}

		public long getPathID() {
			return pathID;
		}

		public int getType() {
			return type;
		}

		public int getInternalTime() {
			return internalTime;
		}

		public int getPrice() {
			return price;
		}

		public long getDistance() {
			return distance;
		}

		public int getsTime() {
			return sTime;
		}

		public int geteTime() {
			return eTime;
		}

		public int getNumOfStation() {
			return numOfStation;
		}

		public String getPathName() {
			return pathName;
		}

		public void setPathName(String pathName) {
			this.pathName = pathName;
		}

		public List<CldStation> getListOfStations() {
			return listOfStations;
		}

		public void setListOfStations(List<CldStation> listOfStations) {
			this.listOfStations = listOfStations;
		}

		public List<CldShapeCoords> getListOfShapeCoords() {
			return listOfShapeCoords;
		}

		public void setListOfShapeCoords(List<CldShapeCoords> listOfShapeCoords) {
			this.listOfShapeCoords = listOfShapeCoords;
		}
	}

	/** A walk of a plan. */
	public static class CldWalkSegment {
		private long distance;
		private int numOfShapeCoords;
		/**
		 * Added to the plan's totalTime by parseDeal, just as distance is added to walkDistance.
		 */
		private int time;
		private List<CldShapeCoords> listOfShapeCoords;

		public CldWalkSegment(long distance, int numOfShapeCoords, int time) {
			this.distance = distance;
			this.numOfShapeCoords = numOfShapeCoords;
			this.time = time;
		}

		public long getDistance() {
			return distance;
		}

		public int getNumOfShapeCoords() {
			return numOfShapeCoords;
		}

		public int getTime() {
			return time;
		}

		public List<CldShapeCoords> getListOfShapeCoords() {
			return listOfShapeCoords;
		}

		public void setListOfShapeCoords(List<CldShapeCoords> listOfShapeCoords) {
			this.listOfShapeCoords = listOfShapeCoords;
		}
	}

	/** A line that can be taken for a ride. */
	public static class CldSegPath {
		private long pathID;
		private int type;
		private String pathName = "";

		/**
		 * The name is not a constructor argument; changeOtherPath sets it after construction when
		 * it turns a replaced line into an alternative.
		 */
		public CldSegPath(long pathID, int type) {
			this.pathID = pathID;
			this.type = type;
		}

		public long getPathID() {
			return pathID;
		}

		public int getType() {
			return type;
		}

		public String getPathName() {
			return pathName;
		}

		public void setPathName(String pathName) {
			this.pathName = pathName;
		}
	}

	/**
	 * A ride of a plan: the line taken (pathID, pathName, type), the other lines between the same
	 * stations, the stations from boarding to alighting and the shape.
	 */
	public static class CldChangeSegment {
		/**
		 * Taken as is by parseDeal. changeOtherPath replaces it with the alternative's distance
		 * and scales time by the same ratio.
		 */
		private long distance;
		private long numOfPath;
		private int numOfShapeCoords;
		private int numOfPassStation;
		private int time;
		/**
		 * The line taken is not a constructor argument, so pathID, pathName and type stay 0, ""
		 * and 0 until their setters or changeOtherPath fill them.
		 */
		private long pathID;
		private String pathName = "";
		private int type;
		/**
		 * The other lines between the same stations. changeOtherPath looks through this list for
		 * the line to take and puts the old line in its place, so its size never changes.
		 */
		private List<CldSegPath> listOfSegPath;
		private List<CldStation> listOfStation;
		private List<CldShapeCoords> listOfShapeCoords;

		public CldChangeSegment(long distance, long numOfPath, int numOfShapeCoords,
				int numOfPassStation, int time) {
			this.distance = distance;
			this.numOfPath = numOfPath;
			this.numOfShapeCoords = numOfShapeCoords;
			this.numOfPassStation = numOfPassStation;
			this.time = time;
		}

		public long getDistance() {
			return distance;
		}

		public long getNumOfPath() {
			return numOfPath;
		}

		public int getNumOfShapeCoords() {
			return numOfShapeCoords;
		}

		public int getNumOfPassStation() {
			return numOfPassStation;
		}

		public int getTime() {
			return time;
		}

		public long getPathID() {
			return pathID;
		}

		public void setPathID(long pathID) {
			this.pathID = pathID;
		}

		public String getPathName() {
			return pathName;
		}

		public void setPathName(String pathName) {
			this.pathName = pathName;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public List<CldSegPath> getListOfSegPath() {
			return listOfSegPath;
		}

		public void setListOfSegPath(List<CldSegPath> listOfSegPath) {
			this.listOfSegPath = listOfSegPath;
		}

		public List<CldStation> getListOfStation() {
			return listOfStation;
		}

		public void setListOfStation(List<CldStation> listOfStation) {
			this.listOfStation = listOfStation;
		}

		public List<CldShapeCoords> getListOfShapeCoords() {
			return listOfShapeCoords;
		}

		public void setListOfShapeCoords(List<CldShapeCoords> listOfShapeCoords) {
			this.listOfShapeCoords = listOfShapeCoords;
		}
	}

	/** One plan: walks and rides from start to destination. */
	public static class CldPtsChangeScheme {
		private CldShapeCoords start;
		private CldShapeCoords dest;
		/**
		 * Taken from the constructor only; parseDeal counts the lists themselves and never reads
		 * these numbers.
		 */
		private int numOfWalkScheme;
		private int numOfScheme;
		private List<CldWalkSegment> listOfWScheme;
		private List<CldChangeSegment> listOfCScheme;
		/** Set by parseDeal: minutes, metres, metres walked, transfers, the lines taken. */
		private int totalTime;
		private long totalDistance;
		private long walkDistance;
		private int numOfChange;
		private String title = "";

		public CldPtsChangeScheme(CldShapeCoords start, CldShapeCoords dest, int numOfWalkScheme,
				int numOfScheme) {
			this.start = start;
			this.dest = dest;
			this.numOfWalkScheme = numOfWalkScheme;
			this.numOfScheme = numOfScheme;
		}

		public CldShapeCoords getStart() {
			return start;
		}

		public int getNumOfWalkScheme() {
			return numOfWalkScheme;
		}

		public int getNumOfScheme() {
			return numOfScheme;
		}

		public void setListOfWScheme(List<CldWalkSegment> listOfWScheme) {
			this.listOfWScheme = listOfWScheme;
		}

		public List<CldChangeSegment> getListOfCScheme() {
			return listOfCScheme;
		}

		public void setListOfCScheme(List<CldChangeSegment> listOfCScheme) {
			this.listOfCScheme = listOfCScheme;
		}

		/** Works out the plan's totals once its walks and rides are set. */
		public void parseDeal() {
			// The totals are reset first, so running parseDeal again after a change gives fresh
			// values instead of adding to the old ones. A null list counts as empty.
			totalTime = 0;
			walkDistance = 0;
			totalDistance = 0;
			StringBuilder sb = new StringBuilder();
			// For example, walks of 300 m / 5 min and 200 m / 3 min, with rides "A" of 4000 m / 12
			// min and "B" of 6000 m / 15 min, give totalTime 35, walkDistance 500, totalDistance
			// 10500, numOfChange 1 and title "A → B".
			for (int i = 0; listOfWScheme != null && i < listOfWScheme.size(); i++) {
				totalTime += listOfWScheme.get(i).time;
				walkDistance += listOfWScheme.get(i).distance;
			}
			for (int i = 0; listOfCScheme != null && i < listOfCScheme.size(); i++) {
				CldChangeSegment ride = listOfCScheme.get(i);
				totalTime += ride.time;
				totalDistance += ride.distance;
				sb.append(i > 0 ? " → " : "").append(ride.pathName);
			}
			// The walked distance is added after the rides, so totalDistance covers the whole trip
			// while walkDistance holds only the walks.
			totalDistance += walkDistance;
			// The number of changes is one less than the number of rides, and 0 when there are
			// none; a single ride counts as 0 changes.
			numOfChange = listOfCScheme == null || listOfCScheme.isEmpty() ? 0 : listOfCScheme.size() - 1;
			title = sb.toString();
		}

		/**
		 * Puts the given line in place of the ride it is an alternative for: the ride takes its
		 * line, stations, shape and distance (the time scaled by the distance), the line it had
		 * becomes an alternative, and the totals are worked out again.
		 */
		public void changeOtherPath(CldPathInfo pathInfo) {
			// Rides are searched in order and only the first one that lists the line as an
			// alternative is changed. If pathInfo is null or no ride lists it, nothing changes and
			// the totals are not worked out again.
			for (int i = 0; pathInfo != null && listOfCScheme != null && i < listOfCScheme.size(); i++) {
				CldChangeSegment ride = listOfCScheme.get(i);
				for (int j = 0; ride.listOfSegPath != null && j < ride.listOfSegPath.size(); j++) {
					if (ride.listOfSegPath.get(j).pathID != pathInfo.pathID) {
						continue;
					}
					// The old line is kept as a new alternative object before the ride's fields
					// are overwritten; it takes the old line's place in the list.
					CldSegPath taken = new CldSegPath(ride.pathID, ride.type);
					taken.pathName = ride.pathName;
					ride.listOfSegPath.set(j, taken);
					ride.pathID = pathInfo.pathID;
					ride.pathName = pathInfo.pathName;
					ride.type = pathInfo.type;
					// The time is scaled by the new distance over the old one: 12 min over 4000 m
					// becomes round(12 × 5000 / 4000) = 15 min over 5000 m. When the old distance
					// is 0, the time stays as it was, which avoids dividing by zero.
					if (ride.distance > 0) {
						ride.time = (int) Math.round(ride.time * (double) pathInfo.distance / ride.distance);
					}
					ride.distance = pathInfo.distance;
					// Stations and shape are replaced only when the alternative carries them.
					// Otherwise the ride keeps the stations and shape of the line it had before.
					if (pathInfo.listOfStations != null) {
						ride.listOfStation = pathInfo.listOfStations;
						ride.numOfPassStation = pathInfo.listOfStations.size();
					}
					if (pathInfo.listOfShapeCoords != null) {
						ride.listOfShapeCoords = pathInfo.listOfShapeCoords;
						ride.numOfShapeCoords = pathInfo.listOfShapeCoords.size();
					}
					// Works out the totals and the title again, since this ride's time, distance
					// and name have changed.
					parseDeal();
					return;
				}
			}
		}

		public int getTotalTime() {
			return totalTime;
		}

		public long getTotalDistance() {
			return totalDistance;
		}

		public long getWalkDistance() {
			return walkDistance;
		}

		public int getNumOfChange() {
			return numOfChange;
		}

		public String getTitle() {
			return title;
		}
	}
}
