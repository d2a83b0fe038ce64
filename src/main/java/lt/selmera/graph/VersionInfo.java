/*
 * Holds constant flags and strings; interface fields are implicitly public, static and final.
 */
package lt.selmera.graph;

interface VersionInfo {
  final boolean trialVersion = true;
  final boolean academicVersion = false;
  final String versionNumber = "";
  final String buildNumber = "";
}
