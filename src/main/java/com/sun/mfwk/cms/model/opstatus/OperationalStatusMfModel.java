package com.sun.mfwk.cms.model.opstatus;

import com.sun.management.oss.impl.factory.opstatus.JmxJVTOperationalStatusMonitorSession;
import com.sun.management.oss.impl.job.opstatus.CIBMonitoredObjectElement;
import com.sun.management.oss.impl.job.opstatus.J2EEMonitoredObjectElement;
import com.sun.management.oss.impl.model.opstatus.OperationalStatusGenericModel;
import com.sun.management.oss.impl.pm.measurement.PerformanceAttributeDescriptorImpl;
import com.sun.management.oss.impl.pm.util.ObservableObjectClassIteratorImpl;
import com.sun.management.oss.impl.pm.util.ObservableObjectIteratorImpl;
import com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor;
import com.sun.management.oss.pm.util.ObservableObjectClassIterator;
import com.sun.management.oss.pm.util.ObservableObjectIterator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServer;
import javax.management.MBeanServerNotification;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.QueryExp;

/**
 * Operational status model for CIB and J2EE managed beans.
 * It also listens to MBeanServer registration notifications
 * and acts as a query filter for the names it supports.
 */
public class OperationalStatusMfModel
		implements OperationalStatusGenericModel,
				NotificationListener, QueryExp {



	/**
	 * The supported CIB type hierarchies. Every dot-separated token
	 * but the last one must be present as a key property of the name.
	 */
	private static final String[] cibHierarchyRules = {
		"CIBProduct.CIBApplication",
		"CIBProduct.CIBApplication.CIBService",
		"CIBProduct.CIBApplication.CIBService.CIBExternalResource",
		"CIBProduct.CIBApplication.CIBService.CIBResource",
		"CIBProduct.CIBApplication.CIBExternalResource",
		"CIBProduct.CIBApplication.CIBResource"
	};

	/**
	 * Keys used to identify CIB operational status
	 * state capable objects.
	 */
	private static final String CIB_KEY_TYPE = "type";
	private static final String CIB_KEY_NAME = "name";
	

	/**
	 * The list of supported J2EE managed object types.
	 */
	private static final String[] j2eeBaseClasses = {
		"J2EEDomain",
		"J2EEServer",
		"J2EEApplication",
		"AppClientModule",
		"EJBModule",
		"WebModule",
		"ResourceAdapterModule",
		"EntityBean",
		"StatefulSessionBean",
		"StatelessSessionBean",
		"MessageDrivenBean",
		"Servlet",
		"ResourceAdapter",
		"JavaMailResource",
		"JCAResource",
		"JCAConnectionFactory",
		"JCAManagedConnectionFactory",
		"JDBCResource",
		"JDBCDataSource",
		"JDBCDriver",
		"JMSResource",
		"JNDIResource",
		"JTAResource",
		"RMI_IIOPResource",
		"URLResource",
		"JVM"
	};


	/**
	 * Keys used to identify J2EE operational status
	 * state capable objects.
	 */
	private static final String J2EE_KEY_TYPE = "j2eeType";
	private static final String J2EE_KEY_NAME = "name";


	/**
	 * Filled once from the arrays above and only read after that, by apply.
	 */
	private static ArrayList supportedJ2EEClasses;
	private static ArrayList supportedCIBHierarchy;
	
	static {
		supportedCIBHierarchy = new ArrayList(cibHierarchyRules.length);
		for (int index=0; index<cibHierarchyRules.length; index++) {
			supportedCIBHierarchy.add(cibHierarchyRules[index]);
		}
	
		supportedJ2EEClasses = new ArrayList(j2eeBaseClasses.length);
		for (int index=0; index<j2eeBaseClasses.length; index++) {
			supportedJ2EEClasses.add(j2eeBaseClasses[index]);
		}
	}

	/**
	 * MBeanServer reference, set by setMBS.
	 */
	private MBeanServer mbs = null;
	
	/**
	 * Used to cache supported classes which have at least 
	 * one object of this class in the MBeanServer.
	 */
	private HashMap cachedClassNames = null;

	/**
	 * Used to cache managed beans found in the MBeanServer at
	 * cache build time, and currently registered.
	 */
	private ArrayList cachedObjectNames  = null;
	
	/**
	 * Build class and object name caches.
	 * All name corresponding to the naming rules
	 * and observable classes are kept.
	 */
	private void fillCaches() {
		
		// the caches are built only once
		if (this.cachedClassNames != null) return;
		
		this.cachedClassNames = new HashMap();
		this.cachedObjectNames = new ArrayList();
		
		ObjectName pattern = null;
		try { 
			pattern = new ObjectName("*:*");
		} catch (MalformedObjectNameException ex) {
			// shall never occur, avoid compilation error here
		}
		// Passing this object as the QueryExp means only names accepted by apply are cached.
		Set instances = mbs.queryMBeans(pattern, this);
		Iterator instancesIterator = instances.iterator();
		ObjectInstance instance;
		while (instancesIterator.hasNext()) {
			instance = (ObjectInstance) instancesIterator.next();
			String className = instance.getClassName();
			// retrieve each class's objects
			ObjectName objectName = instance.getObjectName();
			ArrayList objectNames = (ArrayList) this.cachedClassNames.get(className);
			if (objectNames == null) {
				objectNames = new ArrayList();
				this.cachedClassNames.put(className, objectNames);
			}
			objectNames.add(objectName);
			this.cachedObjectNames.add(objectName);
		}
	} // end of fillCaches method


	/**
	 * Set the CMS MBeanServer reference.
	 * It is also used to register notifications once MBeanServer
	 * is correctly initialized.
	 *
	 * @param mbs the MBeanServer reference
	 * @exception IllegalArgumentException if parameter is null
	 */
	public void setMBS(MBeanServer mbs)
			throws IllegalArgumentException {

		if (mbs == null)
			throw new IllegalArgumentException("MBeanServer is null");

		// A second call switches the server used for reads, but the caches, built once, keep the
		// names found on the first server.
		this.mbs = mbs;

		// A failed listener registration is only printed; the caches are still filled but will not
		// follow later registrations.
		try {
			// set listener to MBean Server Delegate
			mbs.addNotificationListener(
				new ObjectName("JMImplementation:type=MBeanServerDelegate"),
				this,
				null,
				null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// auto refresh
		this.fillCaches();

	} // end of setMBS method



	/////////////////////////////////////////////////////////////////////////
	///// ---------- OperationalStatusGenericModel implementation --------/////
	/////////////////////////////////////////////////////////////////////////


	/**
	 * Retrieves the operational status data of the managed object whose
	 * JMX name is given in parameter and stores it in the given element.
	 *
	 * The availability status is only retrieved when the operational
	 * state is RUNNING.
	 *
	 * On success the exception field of the element is reset.
	 *
	 * In case of error, the exception field of the element is set with
	 * the class and message of the raised exception and true is returned,
	 * unless the element already holds an exception, in which case false
	 * is returned.
	 *
	 * @param name the JMX name of the monitored object
	 * @param element the element to update
	 * @return true if operational or availability states changed or if it raised an
	 *         error not already reported. false otherwise
	 * @exception IllegalStateException if the MBean cannot be reached or is not a state provider
	 */
	public boolean getCIBData(ObjectName name, CIBMonitoredObjectElement element)
			throws IllegalStateException {

		boolean isStateProvider;

		// Failing to reach the MBean or its StateProvider check throws IllegalStateException
		// instead of being recorded in the element like the errors below.
		try {
			isStateProvider =
					((Boolean) mbs.getAttribute(name, "StateProvider")).booleanValue();
		} catch (Exception ex1) {
			throw new IllegalStateException("The monitored MBean '" + name + "' could not be reached.");
		}

		if (isStateProvider == false) {
			throw new IllegalStateException("The monitored MBean '" + name + "' is not StateProvider.");
		}

		// Values that cannot be read stay at -1 and are still passed to the element. The
		// availability values also stay at -1 when the object is not running.
		int operationalState = -1;
		long operationalStateLastChange = -1;
		long operationalUpTime = -1;
		int availabilityState = -1;
		long availabilityStateLastChange = -1;
		long availabilityDegradedTime = -1;

		try {

			// Retrieve operational status attributes
			AttributeList attributes = mbs.getAttributes(name,
					new String[]{
						"OperationalStatusState",
						"OperationalStatusLastChange",
						"OperationalStatusStartTime"});
			
			int size = attributes.size();
			// getAttributes leaves out attributes it cannot read instead of throwing, so an empty
			// list is the only way to see a total failure here.
			if (size == 0) {
				throw new Exception("None of the operational status attributes could be retrieved.");
			}
			// Per-attribute finest traces are written only after a partial read, to show which
			// attributes did come back.
			boolean logActivated = false;
			if (size < 3) {
				JmxJVTOperationalStatusMonitorSession.logger.warning("Only "+size+" operational status attribute(s) could be retrieved for "+name);
				logActivated = true;
			}
			for (int index=0; index<size; index++) {
				Attribute obtainedAttribute = (Attribute) attributes.get(index);
				String attrName = obtainedAttribute.getName();
				if (attrName.equals("OperationalStatusState")) {
					operationalState = ((Integer) obtainedAttribute.getValue()).intValue();
					if (logActivated) {
						JmxJVTOperationalStatusMonitorSession.logger.finest("Attribute 'OperationalStatusState' successfully retrieved.");
					}
				} else if (attrName.equals("OperationalStatusLastChange")) {
					operationalStateLastChange = ((Long) obtainedAttribute.getValue()).longValue();
					if (logActivated) {
						JmxJVTOperationalStatusMonitorSession.logger.finest("Attribute 'OperationalStatusLastChange' successfully retrieved.");
					}
				} else if (attrName.equals("OperationalStatusStartTime")) {
					operationalUpTime = ((Long) obtainedAttribute.getValue()).longValue();
					if (logActivated) {
						JmxJVTOperationalStatusMonitorSession.logger.finest("Attribute 'OperationalStatusStartTime' successfully retrieved.");
					}
				}
			}

			// if running (state 1) check availability status attributes
			if (operationalState == 1) {
				// Only reached when the operational state is 1.
				AttributeList attributes2 = mbs.getAttributes(name,
						new String[]{
							"AvailabilityStatusState",
							"AvailabilityStatusLastChange",
							"AvailabilityStatusDegradedTime"});
				size = attributes2.size();
				if (size == 0) {
					throw new Exception("None of the availability status attributes could be retrieved.");
				}
				logActivated = false;
				if (size < 3) {
					JmxJVTOperationalStatusMonitorSession.logger.warning("Only "+size+" availability status attribute(s) could be retrieved for "+name);
					logActivated = true;
				}
				for (int index=0; index<size; index++) {
					Attribute obtainedAttribute = (Attribute) attributes2.get(index);
					String attrName = obtainedAttribute.getName();
					if (attrName.equals("AvailabilityStatusState")) {
						availabilityState = ((Integer) obtainedAttribute.getValue()).intValue();
						if (logActivated) {
							JmxJVTOperationalStatusMonitorSession.logger.finest("Attribute 'AvailabilityStatusState' successfully retrieved.");
						}
					} else if (attrName.equals("AvailabilityStatusLastChange")) {
						availabilityStateLastChange = ((Long) obtainedAttribute.getValue()).longValue();
						if (logActivated) {
							JmxJVTOperationalStatusMonitorSession.logger.finest("Attribute 'AvailabilityStatusLastChange' successfully retrieved.");
						}
					} else  if (attrName.equals("AvailabilityStatusDegradedTime")) {
						availabilityDegradedTime = ((Long) obtainedAttribute.getValue()).longValue();
						if (logActivated) {
							JmxJVTOperationalStatusMonitorSession.logger.finest("Attribute 'AvailabilityStatusDegradedTime' successfully retrieved.");
						}
					}
				}
			}

			// The exception is cleared before the states are set, so a recovered object reports no
			// error even when its states did not change.
			element.setException(null);
			// The non-short-circuit | makes both setters run even when the operational one already
			// reports a change, so the availability values are stored too.
			return
				element.setOperationalStatusState(operationalState, operationalStateLastChange, operationalUpTime) |
				element.setAvailabilityStatusState(availabilityState, availabilityStateLastChange, availabilityDegradedTime);
		} catch (Exception ex2) {
			JmxJVTOperationalStatusMonitorSession.logger.warning("Attribute(s) unaccessible for '" + name + "' (" + ex2.getMessage() + ")");
			// An error already held by the element was reported on an earlier poll, so a repeated
			// failure returns false and is not signalled again.
			if (element.hasException()) {
					return false;
			} else  {
				element.setException(ex2.getClass()+" : "+ex2.getMessage());
				// Whatever was read before the failure is still stored, with -1 for the rest.
				element.setOperationalStatusState(operationalState, operationalStateLastChange, operationalUpTime);
				element.setAvailabilityStatusState(availabilityState, availabilityStateLastChange, availabilityDegradedTime);
				return true;
			}
		}
	}


	/**
	 * Retrieves the J2EE state data of the managed object whose
	 * JMX name is given in parameter and stores it in the given element.
	 *
	 * On success the exception field of the element is reset.
	 *
	 * In case of error, the exception field of the element is set with
	 * the class and message of the raised exception and true is returned,
	 * unless the element already holds an exception, in which case false
	 * is returned.
	 *
	 * @param name the JMX name of the monitored object
	 * @param element the element to update
	 * @return true if the state changed or if it raised an
	 *         error not already reported. false otherwise
	 */
	public boolean getJ2EEData(ObjectName name, J2EEMonitoredObjectElement element) {

		int j2eeState = -1;
		long j2eeUpTime = -1;

		try {
			// Retrieve J2EE state attributes
			AttributeList attributes = mbs.getAttributes(name, new String[] {
				"state",
				"startTime"
			});
			
			int size = attributes.size();
			if (size == 0) {
				throw new Exception("None of the J2EE status attributes could be retrieved.");
			}
			boolean logActivated = false;
			if (size < 2) {
				JmxJVTOperationalStatusMonitorSession.logger.warning("Only "+size+" operational status attribute(s) could be retrieved for "+name);
				logActivated = true;
			}
			for (int index=0; index<size; index++) {
				Attribute obtainedAttribute = (Attribute) attributes.get(index);
				String attrName = obtainedAttribute.getName();
				if (attrName.equals("state")) {
					j2eeState = ((Integer) obtainedAttribute.getValue()).intValue();
					if (logActivated) {
						JmxJVTOperationalStatusMonitorSession.logger.finest("Attribute 'state' successfully retrieved.");
					}
				} else if (attrName.equals("startTime")) {
					j2eeUpTime = ((Long) obtainedAttribute.getValue()).longValue();
					if (logActivated) {
						JmxJVTOperationalStatusMonitorSession.logger.finest("Attribute 'startTime' successfully retrieved.");
					}
				}
			}

			element.setException(null);
			return element.setStateManageable(j2eeState, j2eeUpTime);
		} catch (Exception ex2) {
			JmxJVTOperationalStatusMonitorSession.logger.warning("Attribute(s) unaccessible for '" + name + "' (" + ex2.getMessage() + ")");
			if (element.hasException()) {
					return false;
			} else  {
				element.setException(ex2.getClass()+" : "+ex2.getMessage());
				element.setStateManageable(j2eeState, j2eeUpTime);
				return true;
			}
		}

	}


	/**
	 * setMBS must have run first, since the caches are null until then.
	 */
	public ObservableObjectClassIterator getObservableObjectClasses() {

		Set classesSet = this.cachedClassNames.keySet();
		
		String[] cachedClasses = new String[classesSet.size()];
		cachedClasses = (String[]) classesSet.toArray(cachedClasses);

		return new ObservableObjectClassIteratorImpl(cachedClasses);
	}

	/**
	 * Returns an empty array for a class with no cached object.
	 */
	public PerformanceAttributeDescriptor[] getObservableAttributes(String className) {

		// Class with no object in the MBeanServer, no attribute
		ArrayList objectNames = (ArrayList) this.cachedClassNames.get(className);
		if (objectNames == null) {
			return new PerformanceAttributeDescriptor[0];
		}

		// Lists are created with a first entry and dropped when emptied, so index 0 exists. The
		// first object decides whether J2EE or CIB descriptors are returned for the whole class.
		ObjectName objectName = (ObjectName) objectNames.get(0);
		PerformanceAttributeDescriptor[] descriptors = null;
		// in case this is a J2EE MBean
		if (objectName.getKeyProperty(J2EE_KEY_TYPE) != null) {
			descriptors = new PerformanceAttributeDescriptor[2];
			descriptors[0] = new PerformanceAttributeDescriptorImpl();
			descriptors[0].setName("state");
			descriptors[0].setType(8);
			descriptors[0].setIsArray(false);
			descriptors[1] = new PerformanceAttributeDescriptorImpl();
			descriptors[1].setName("startTime");
			descriptors[1].setType(9);
			descriptors[1].setIsArray(false);
		} else {
			descriptors = new PerformanceAttributeDescriptor[6];
			descriptors[0] = new PerformanceAttributeDescriptorImpl();
			descriptors[0].setName("OperationalStatusState");
			descriptors[0].setType(8);
			descriptors[0].setIsArray(false);
			descriptors[1] = new PerformanceAttributeDescriptorImpl();
			descriptors[1].setName("OperationalStatusStateLastChange");
			descriptors[1].setType(9);
			descriptors[1].setIsArray(false);
			descriptors[2] = new PerformanceAttributeDescriptorImpl();
			descriptors[2].setName("OperationalStatusStateUpTime");
			descriptors[2].setType(9);
			descriptors[2].setIsArray(false);
			descriptors[3] = new PerformanceAttributeDescriptorImpl();
			descriptors[3].setName("AvailabilityStatusState");
			descriptors[3].setType(8);
			descriptors[3].setIsArray(false);
			descriptors[4] = new PerformanceAttributeDescriptorImpl();
			descriptors[4].setName("AvailabilityStatusStateLastChange");
			descriptors[4].setType(9);
			descriptors[4].setIsArray(false);
			descriptors[5] = new PerformanceAttributeDescriptorImpl();
			descriptors[5].setName("AvailabilityStatusStateDegradedTime");
			descriptors[5].setType(9);
			descriptors[5].setIsArray(false);			
		}
		return descriptors;
	}

	/**
	 * Returns only cached names of the class that the pattern matches. An unknown class gives an
	 * empty iterator, not an error.
	 */
	public ObservableObjectIterator getObservableObjects(String className, ObjectName jmxQueryPattern)
			throws IllegalArgumentException {

		// A null or empty class, or a pattern-less name, is rejected.
		if ((className == null) || (className.length() == 0) ||
				(jmxQueryPattern == null) ||
				(jmxQueryPattern.isPattern() == false)) {

			throw new IllegalArgumentException("Wrong class or JMX pattern");
		}

		ArrayList objectNames = (ArrayList) this.cachedClassNames.get(className);
		if (objectNames == null) { 
			return new ObservableObjectIteratorImpl(new ObjectName[0]);
		}

		ObjectName[] objectNamesArrayImpl = new ObjectName[objectNames.size()];		
		
		// Filtering ... for real
		
		int currentIndex = 0;
		ObjectName objectName;
		for (int index=0; index<objectNames.size(); index++) {
			objectName = (ObjectName) objectNames.get(index);
			if (jmxQueryPattern.apply(objectName)) {
				objectNamesArrayImpl[currentIndex++] = objectName;
			}
		}
		
		// Trims to the matched count: 5 cached names with 2 matches give an array of length 2.
		if (currentIndex < objectNamesArrayImpl.length) {
			ObjectName[] objectNamesArrayImpl2 = new ObjectName[currentIndex];
			System.arraycopy(objectNamesArrayImpl, 0, objectNamesArrayImpl2, 0, currentIndex);
			objectNamesArrayImpl = objectNamesArrayImpl2;
		}

		return new ObservableObjectIteratorImpl(objectNamesArrayImpl);
	}


	/**
	 * Platform dependent
	 *
	 * @param className
	 * @return granularities in second
	 */
	public int[] getSupportedGranularities(String className) {

		// The same ascending list in seconds is returned for every class: 10 + 10 + 9 + 5 + 23 =
		// 57 entries, from 1 up to 86400 (24 x 3600).
		int[] grans = new int[57];
		// 1 2 3 4 5 6 7 8 9 10
		grans[0] = 1;
		grans[1] = 2;
		grans[2] = 3;
		grans[3] = 4;
		grans[4] = 5;
		grans[5] = 6;
		grans[6] = 7;
		grans[7] = 8;
		grans[8] = 9;
		grans[9] = 10;
		// 15 20 25 30 35 40 45 50 55 60
		grans[10] = 15;
		grans[11] = 20;
		grans[12] = 25;
		grans[13] = 30;
		grans[14] = 35;
		grans[15] = 40;
		grans[16] = 45;
		grans[17] = 50;
		grans[18] = 55;
		grans[19] = 60;
		// 2 3 4 5 6 7 8 9 10m
		grans[20] = 120;
		grans[21] = 180;
		grans[22] = 240; 
		grans[23] = 300;
		grans[24] = 360;
		grans[25] = 420;
		grans[26] = 480;
		grans[27] = 540;
		grans[28] = 600;
		// 20 30 40 50 60m
		grans[29] = 1200;
		grans[30] = 1800;
		grans[31] = 2400;
		grans[32] = 3000;
		grans[33] = 3600;
		// 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24h
		grans[34] = 7200;
		grans[35] = 10800;
		grans[36] = 14400;
		grans[37] = 18000;
		grans[38] = 21600;
		grans[39] = 25200;
		grans[40] = 28800;
		grans[41] = 32400;
		grans[42] = 36000;
		grans[43] = 39600;
		grans[44] = 43200;
		grans[45] = 46800;
		grans[46] = 50400;
		grans[47] = 54000;
		grans[48] = 57600;
		grans[49] = 61200;
		grans[50] = 64800;
		grans[51] = 68400;
		grans[52] = 72000;
		grans[53] = 75600;
		grans[54] = 79200;
		grans[55] = 82800;
		grans[56] = 86400;
		return grans;
	}

	/**
	 * Keeps the input order and its duplicates, dropping names not in the flat cache. A null array
	 * throws.
	 */
	public ObjectName[] getSupportedObservableObjects(ObjectName[] objectNames) {
		ArrayList objectNamesSubList = new ArrayList(objectNames.length);
		for (int index=0; index<objectNames.length; index++) {
			if (this.cachedObjectNames.contains(objectNames[index])) {
				objectNamesSubList.add(objectNames[index]);
			}
		}
		return (ObjectName[]) objectNamesSubList.toArray(new ObjectName[objectNamesSubList.size()]);
	}
	
	/**
	 * Only registration and unregistration notifications are handled; other types are ignored.
	 * Errors are printed, not thrown.
	 */
	public void handleNotification(Notification n, Object handback) {

		String type = n.getType();
		
		try {

			if (type.equals(MBeanServerNotification.REGISTRATION_NOTIFICATION) == true) {

				ObjectName objectName = ((MBeanServerNotification) n).getMBeanName();
				// Querying the single new name with this filter gives an empty set when it does
				// not match the naming rules, and then nothing is cached.
				Set instances = mbs.queryMBeans(objectName, this);
				if (instances.size() > 0) {
					String className = ((ObjectInstance) instances.iterator().next()).getClassName();
					ArrayList objectNames = (ArrayList) this.cachedClassNames.get(className);
					if (objectNames == null) {
						objectNames = new ArrayList();
						this.cachedClassNames.put(className, objectNames);
					}
					objectNames.add(objectName);
					this.cachedObjectNames.add(objectName);
				}

			} else if (type.equals(MBeanServerNotification.UNREGISTRATION_NOTIFICATION) == true) {

				ObjectName objectName = ((MBeanServerNotification) n).getMBeanName();
				// The MBean is gone, so the cache, which holds only names that passed apply, is
				// checked instead.
				if (this.cachedObjectNames.contains(objectName)) {

					// look for object name in list of MBeans
					ArrayList objectNames = null;
					Iterator cachedClassNamesIterator;
					String className = null;
					
					int index = -1;
					cachedClassNamesIterator = this.cachedClassNames.keySet().iterator();
					// Stops at the first class whose list holds the name; index stays -1 while it
					// is not found.
					while (cachedClassNamesIterator.hasNext() && (index == -1)) {
						className = (String) cachedClassNamesIterator.next();
						objectNames = (ArrayList) this.cachedClassNames.get(className);
						index = objectNames.indexOf(objectName);
					}
					
					// remove it only if detected
					if (objectNames != null) {
						objectNames.remove(objectName);
						// A class key is dropped once its list is empty, so cached lists always
						// hold at least one name and the class list only shows classes with live
						// objects.
						if (objectNames.size() == 0) {
							this.cachedClassNames.remove(className);
						}
					}
					// Also removed from the flat list, which isOfClass and
					// getSupportedObservableObjects check.
					this.cachedObjectNames.remove(objectName);
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	} // end of handleNotification method


	public boolean isMatchingNamingRules(ObjectName name) {
		// here we do not look in the cache to avoid
		// dynamically created objects to be excluded
		// if unregistered before the clean method is called
		return apply(name);
	}

	/**
	 * Returns the entry of classNames equal to the cached class of the name, or null when the name
	 * fails the rules, is not cached, or its class is not listed.
	 */
	public String isOfClass(ObjectName name, String[] classNames) {
		if ((apply(name) == false) ||
				(this.cachedObjectNames.contains(name) == false) ||
				(classNames == null) ||
				(classNames.length == 0)) {
			return null;
		} else {
			String className = null;
			Iterator cachedClassNamesIterator;
			int index = -1;
			cachedClassNamesIterator = this.cachedClassNames.keySet().iterator();
			// Stops at the first class whose cached list holds the name.
			while (cachedClassNamesIterator.hasNext() && (index == -1)) {
				className = (String) cachedClassNamesIterator.next();
				index = ((ArrayList) this.cachedClassNames.get(className)).indexOf(name);
			}
			if (index == -1) {
				return null;
			} else {
				// let's check whether this class is within the set of observable classes
				for (int i=0; i<classNames.length; i++) {
					if (className.equals(classNames[i])) {
						return classNames[i];
					}
				}
				return null;
			}
		}
	}

	public boolean isValidClass(String className) {
		// returns always true on purpose
		// otherwise all possible sub-classes
		// names -named class names- should be cached
		return true;
	}
	

	/////////////////////////////////////////////////////////////////////////
	///// ---------- QueryExp implementation --------/////
	/////////////////////////////////////////////////////////////////////////

	/**
	 * Checks whether the given name matches the supported J2EE or CIB
	 * naming rules. J2EE names must also be state manageable.
	 */
	public boolean apply(ObjectName name) {

		try {

			// J2EE keys are checked first. A name with j2eeType but no name key falls through to
			// the CIB rules.
			String typeValue = null;

			// J2EE managed object
			if (
				((typeValue = name.getKeyProperty(J2EE_KEY_TYPE)) != null) &&
				(name.getKeyProperty(J2EE_KEY_NAME) != null)) {

				// stateManageable is read from the MBean itself; a missing or non-Boolean
				// attribute throws and ends in false.
				return (
					(supportedJ2EEClasses.contains(typeValue)) &&
					((Boolean) mbs.getAttribute(name, "stateManageable")).booleanValue());
			}
			// CIB managed object
			else {

				// must have the name key property
				if (name.getKeyProperty(CIB_KEY_NAME) == null) {
					return false;
				}
				
				// The type value must equal one whole hierarchy rule.
				if ((typeValue = name.getKeyProperty(CIB_KEY_TYPE)) == null) {
					return false;
				}

				// if the rule is not compatible with the list of supported CIB hierarchy rules
				// then this MBean has not the correct naming rule
				if (supportedCIBHierarchy.contains(typeValue) == false) {
					return false;
				}

				// check if the CIB mandatory keys do exist
				boolean result = true;
				StringTokenizer tokenizer =
					new StringTokenizer(typeValue, ".");

				// The last token is the object's own type, named by the name key. For
				// "CIBProduct.CIBApplication.CIBService", 3 tokens give 2 checks, for the
				// CIBProduct and CIBApplication keys.
				int numberOfCIBKeys = tokenizer.countTokens()-1;
				for (int i=0; i<numberOfCIBKeys && result; i++) {
					result = (name.getKeyProperty(tokenizer.nextToken()) != null);
					if (result == false) {
						return false;
					}
				}
				
				return true;

			}
		} catch (Exception ex) {
			// Any failure, including an unreachable MBean, excludes the name.
			return false;
		}

	}

	public void setMBeanServer(MBeanServer mbs) {
		// not used, the MBeanServer is set by setMBS
	}

}
