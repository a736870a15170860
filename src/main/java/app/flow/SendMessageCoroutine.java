/*
 * Two-argument suspend lambda that holds a key, a ChatRepository and a Message. invoke builds a
 * fresh instance through create and runs invokeSuspend with Unit. invokeSuspend rethrows a failed
 * resume value, then asks RequestFactory for a result for the key. The outcome decides the path: a
 * RequestError is returned as the lambda's value, a RequestSuccess takes the channel branch, and
 * anything else throws UnexpectedStateException.
 */
package app.flow;

import Mc.z_2;

import app.ixbevio.callbacks.UnexpectedStateException;

import app.pairs.PairResolver;

import app.request.RequestFactory;

import app.result.RequestError;
import app.result.RequestResult;
import app.result.RequestSuccess;

import chat.query.ChatRepository;

import io.getstream.chat.android.models.Message;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class SendMessageCoroutine extends SuspendLambda implements Function2 {

    public final String       key;
    public final ChatRepository repository;
    public final Message      message;

    public SendMessageCoroutine( String key, ChatRepository repository, Message message,
                          Continuation continuation ) {
        super( 2, continuation );
        this.key        = key;
        this.repository = repository;
        this.message    = message;
    }

    @Override
    public final Object invoke( Object scope, Object continuation ) {
        // create ignores its input and copies the three captured fields, so each invoke runs on a
        // new instance. The scope argument only has to be castable to z_2.
        return ( (SendMessageCoroutine) create( (z_2) scope, (Continuation) continuation ) )
                .invokeSuspend( Unit.INSTANCE );
    }

    @Override
    public final Continuation create( Object input, Continuation cont ) {
        return new SendMessageCoroutine( key, repository, message, cont );
    }

    @Override
    public final Object invokeSuspend( Object outcome ) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure value delivered on resumption is thrown here, before any request is built.
        ResultKt.throwOnFailure( outcome );
        RequestResult result = RequestFactory.create( key );

        if ( result instanceof RequestSuccess ) {
            // PairResolver splits the key into a pair whose first and second parts are read as the
            // channel type and the channel id.
            Pair pair    = PairResolver.resolve( key );
            String channelType = (String) pair.getFirst();
            String channelId   = (String) pair.getSecond();
            com.bumptech.glide.d_2.t( repository );
            throw null;

        } else if ( !( result instanceof RequestError ) ) {
            throw new UnexpectedStateException( 0 );
        }

        // Only a RequestError reaches this return, because the other two branches throw.
        return result;
    }
}
