// Joins app.di.WorkerProvidersFactory: the worker factory over the worker providers of the singleton component.
package o0

typealias a_2 = app.di.WorkerProvidersFactory
