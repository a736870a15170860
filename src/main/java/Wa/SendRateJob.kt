// Joins app.chat.state.SendRateJob.
package Wa

typealias SendRateJob = app.chat.state.SendRateJob
