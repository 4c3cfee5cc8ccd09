// Stand-in for the RuStore SDK's review info.
package ru.rustore.sdk.review;

public class ReviewInfo {
}
